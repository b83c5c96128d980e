/*
 * Base type for parsed responses that keeps the JSON it came from. fromJsonString parses with Gson
 * and catches every failure, and the Parcelable part writes no fields.
 */
package com.galdara.paypluginlib.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.galdara.netconnect.utils.LogUtils;

public class BaseResponse implements Parcelable {
    /**
     * Because the field is transient, Gson neither reads nor writes it, so it is filled only by
     * fromJsonString after parsing.
     */
    public transient String _rawJson;

    public static <T extends BaseResponse> T fromJsonString(String rawJson, Class<T> tClass) {
        try {
            Gson gson = new Gson();
            T t = gson.fromJson(rawJson, tClass);
            t._rawJson = rawJson;
            return t;
        } catch (Exception e) {
            // Every failure ends up here. For example, with null or empty rawJson Gson returns
            // null and the _rawJson assignment throws. The caller then gets a new empty instance,
            // or null if tClass cannot be built through its no-arg constructor.
            LogUtils.e("JSON报文解析出错：{}", rawJson);
            try {
                return tClass.newInstance();
            } catch (Exception eee) {

            }
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public BaseResponse() {
    }

    protected BaseResponse(Parcel in) {
    }

    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };
}
