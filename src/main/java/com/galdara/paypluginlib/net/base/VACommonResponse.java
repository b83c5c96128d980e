/*
 * Reads the errCode and errInfo fields. A response counts as a success only when errCode parses as
 * the integer zero, and on success the code and message getters return fixed text.
 */
package com.galdara.paypluginlib.net.base;

import android.text.TextUtils;

import java.util.Locale;

public class VACommonResponse extends com.galdara.netconnect.actionParams.BaseResponse {
    public String errCode;
    public String errInfo;

    @Override
    public boolean hasError() {
        // Examples: "0" or "000" give no error; null, "", "about:blank", "-1" or "E0" all give an
        // error. For "E0" the NumberFormatException is ignored and control falls through to true.
        if (TextUtils.isEmpty(errCode)) {
            return true;
        }
        if (errCode.toLowerCase(Locale.getDefault()).equals("about:blank")) {
            return true;
        }
        try {
            int ivalue = Integer.valueOf(errCode);
            if (ivalue == 0) {
                return false;
            }
        } catch (NumberFormatException e) {
            //忽略错误
        }
        return true;
    }

    @Override
    public String getErrorCode() {
        return hasError() ? errCode : "00";

    }

    @Override
    public String getErrorMsg() {
        if (hasError()) {
            return errInfo == null ? "No error message." : errInfo;
        }
        return "No error.";
    }

    @Override
    public String toString() {
        return "VACommonResponse{" +
                "errCode='" + errCode + '\'' +
                ", errInfo='" + errInfo + '\'' +
                '}';
    }
}
