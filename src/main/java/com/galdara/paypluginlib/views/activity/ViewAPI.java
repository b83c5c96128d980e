/*
 * Static helpers that connect the pay plugin to its host app and to the password keyboard library.
 * callEncryptKeyBoard builds a signed request from the session user and launches the keyboard. The
 * two post methods report a result once through the callback registered in ExtPPLAPI and then
 * close the given activity.
 */
package com.galdara.paypluginlib.views.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRequest;
import com.galdara.netconnect.para.Parameter3;
import com.galdara.paypluginlib.extInterface.ExtPPLAPI;
import com.galdara.paypluginlib.extInterface.ExtPPLConst;
import com.galdara.paypluginlib.manager.SessionManager;
import com.galdara.paypluginlib.model.info.UserInfo;

public class ViewAPI {
    private ViewAPI() {
    }

    private static final Parameter3<String> PARA_APPID = new Parameter3<String>(
            "APP_ID_PLACEHOLDER_1",
            "APP_ID_PLACEHOLDER_2",
            "APP_ID_PLACEHOLDER_2"
    );
    private static final Parameter3<String> PARA_KEY = new Parameter3<String>(
            "APP_KEY_PLACEHOLDER_1",
            "APP_KEY_PLACEHOLDER_2",
            "APP_KEY_PLACEHOLDER_2"
    );

    /**
     * Needs a logged-in session, because the login name and account number come from
     * SessionManager. The signature covers appid, account number, timestamp and salt, keyed with
     * the app key, so all four fields must be set before getDefaultSign runs.
     */
    public static void callEncryptKeyBoard(Context context, ExtPKBRecall.CommonResultRecall callback) {
        ExtPKBRequest extPKBRequest = new ExtPKBRequest();
        UserInfo userInfo = SessionManager.getUserInfo();
        String appKey = PARA_KEY.value();


        extPKBRequest.userName = userInfo.loginName;
        extPKBRequest.accountNo = userInfo.accountNo;
        extPKBRequest.appid = PARA_APPID.value();
        extPKBRequest.timeStamp = ExtPKBAPI.getDefaultTimeStamp();
        extPKBRequest.saltVal = ExtPKBAPI.getDefaultSaltVal();
        //我方输入基本密码，0：不加密，
        extPKBRequest.encrypt = "0";
        extPKBRequest.sign = ExtPKBAPI.getDefaultSign(extPKBRequest.appid,
                extPKBRequest.accountNo, extPKBRequest.timeStamp,
                extPKBRequest.saltVal, appKey);
        String toStr = ExtPKBAPI.toPKBString(extPKBRequest);
        ExtPKBAPI.callEncryptKeyBoard(context, toStr, callback);
    }

    public static void postErrorRecall(String error_Info, Activity activity) {
        // The callback is cleared after use, so only the first report reaches the host; later
        // calls just finish the activity.
        if (ExtPPLAPI.getPayResultRecall() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(ExtPPLConst.TAG_ERROR_INO, error_Info);
            ExtPPLAPI.getPayResultRecall().commonResult(ViewConst.PAY_RESULT, bundle);
            ExtPPLAPI.setPayResultRecall(null);
        }

        if (activity != null && activity instanceof Activity)
            activity.finish();
    }

    /**
     * Reports with the BIND_CARD code and the same bundle key as errors, so the host tells success
     * from failure by the code.
     */
    public static void postSuccessRecall(String error_Info, Activity activity) {
        if (ExtPPLAPI.getPayResultRecall() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(ExtPPLConst.TAG_ERROR_INO, error_Info);
            ExtPPLAPI.getPayResultRecall().commonResult(ViewConst.BIND_CARD, bundle);
            ExtPPLAPI.setPayResultRecall(null);
        }

        if (activity != null && activity instanceof Activity)
            activity.finish();
    }

}
