/*
 * Serves as the base for fastjson-parsed responses and is Parcelable in the same way: it writes
 * the class name and then JsonUtils JSON text, and CREATOR rebuilds it with reflection and
 * JSON.parseObject. It merges two response styles, errCode with errInfo and errMsg, and respCode
 * with respDesc. Its error methods pick whichever of these is filled.
 */
package com.chinaums.jnsmartcity.net.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.jnsmartcity.utils.LogUtils;
import com.dorsaza.opensdk.util.JsonUtils;

public class RawResponse implements Parcelable, IResponse {
    /**
     * These fields default to empty strings rather than null, and hasError depends on that
     * default.
     */
    public String errInfo = "";
    public String errCode = "";
    public String errMsg = "";
    public String randomStr = "";

    public String respCode;
    public String respDesc;

    /**
     * With deserialize=false, fastjson never fills this field from input text, so only
     * fromJsonString sets it.
     */
    @JSONField(deserialize = false)
    public transient String _rawJson;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.getClass().getName());
        out.writeString(JsonUtils.convertObject2String(this));
    }

    public static final Creator<RawResponse> CREATOR = new Creator<RawResponse>() {
        @Override
        public RawResponse createFromParcel(Parcel in) {
            String className = in.readString();
            String jsonString = in.readString();
            Class<?> cls = null;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtils.e("反序列化出错：", e);
                return null;
            }
            Class<RawResponse> realCls = (Class<RawResponse>) cls;
            return fromJsonString(jsonString, realCls);
        }

        @Override
        public RawResponse[] newArray(int size) {
            return new RawResponse[size];
        }
    };

    /**
     * If parsing fails, this logs the raw text and returns a blank instance from the no-arg
     * constructor, or null if that constructor throws.
     */
    public static <T extends RawResponse> T fromJsonString(String jsonString, Class<T> cls) {
        T ret = null;
        try {
            ret = JSON.parseObject(jsonString, cls);
            ret._rawJson = jsonString;
        } catch (Exception e) {
            LogUtils.e("JSON报文解析出错：{}", jsonString);
            try {
                ret = cls.newInstance();
            } catch (Exception e1) {

            }
        }
        return ret;
    }

    @Override
    public String toString() {
        return (_rawJson != null) ? _rawJson : JSON.toJSONString(this);
    }

    @Override
    public boolean hasError() {
        // A response is a success when errCode is "0000" or "SUCCESS", or when respCode is "0000"
        // or "00". For example, a blank instance has errCode "" and respCode null, so it reports
        // an error, while respCode "00" succeeds whatever errCode holds.
        if (!"0000".equals(this.errCode) && !"0000".equals(this.respCode) && !"00".equals(this.respCode)) {
            if ("SUCCESS".equals(this.errCode)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String getErrorCode() {
        // A non-empty respCode takes priority. For example, with respCode null and errCode "E01",
        // this returns "E01".
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    @Override
    public String getErrorMsg() {
        // The message is chosen in the order respDesc, then errInfo, then errMsg, and each is
        // skipped when it is null or empty.
        return TextUtils.isEmpty(respDesc) ? TextUtils.isEmpty(errInfo) ? errMsg : errInfo : respDesc;
    }

    public String getRespDesc() {
        return getErrorMsg();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
