/*
 * Maps errCode and errInfo onto BaseResponse's error accessors. The Parcel stores the runtime
 * class name, and CREATOR uses it to parse the JSON back into that same subclass, so a subclass's
 * own fields survive the trip.
 */
package com.dorsaza.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A pay answer; "0000" is success. It travels in a Parcel as its class name and its JSON.
 */
public class PayBaseResponse extends BaseResponse implements Parcelable {
    public String errCode;
    public String errInfo;

    @Override
    public String getErrorCode() {
        return errCode;
    }

    @Override
    public String getErrorMsg() {
        return errInfo;
    }

    /**
     * Kept out of the JSON so that the parcelled text carries no computed field.
     */
    @JSONField(serialize = false)
    @Override
    public boolean hasError() {
        // A null errCode counts as no error: "0000" gives false, "1001" gives true and null gives
        // false.
        return errCode != null && !"0000".equals(errCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getClass().getName());
        out.writeString(JSON.toJSONString(this));
    }

    public static final Creator<PayBaseResponse> CREATOR = new Creator<PayBaseResponse>() {
        @Override
        public PayBaseResponse createFromParcel(Parcel in) {
            try {
                // Reads in the same order writeToParcel wrote: the class name, then the JSON.
                Class<?> cls = Class.forName(in.readString());
                return (PayBaseResponse) JSON.parseObject(in.readString(), cls);
            } catch (ClassNotFoundException e) {
                // An unknown class name yields null rather than an exception.
                return null;
            }
        }

        @Override
        public PayBaseResponse[] newArray(int size) {
            return new PayBaseResponse[size];
        }
    };
}
