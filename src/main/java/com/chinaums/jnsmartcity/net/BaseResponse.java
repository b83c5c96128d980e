/*
 * Serves as the base type for Gson-backed responses that can cross Android Parcel boundaries. An
 * instance is written as its concrete class name followed by its Gson JSON, and CREATOR rebuilds
 * it with reflection and Gson. Subclasses supply the error checks. An instance parsed by the
 * static fromJsonString keeps its source text, which toString and getJsonString return in place of
 * re-serialising.
 */
package com.chinaums.jnsmartcity.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.jnsmartcity.manager.GsonManager;

public abstract class BaseResponse implements Parcelable {
    public String statusCode;
    public String statusInfo;

    public abstract boolean hasError();

    public abstract String getErrorCode();

    public abstract String getErrorInfo();

    /**
     * This field is transient, so Gson leaves it out of both toJson and fromJson, and only the
     * static fromJsonString sets it.
     */
    public transient String _rawJson;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The class name is written first so that createFromParcel can read it back before the
        // JSON, and the two reads must mirror this order.
        out.writeString(this.getClass().getName());
        out.writeString(GsonManager.gson.toJson(this));
    }

    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            String className = in.readString();
            String jsonString = in.readString();
            Class<?> cls = null;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                // If the class is unknown, this returns null instead of throwing.
                return null;
            }
            Class<BaseResponse> realCls = (Class<BaseResponse>) cls;
            return fromJsonString(jsonString, realCls);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    /**
     * If parsing fails, this falls back to a blank instance from the no-arg constructor, or
     * returns null if that also fails. For example, an empty string makes Gson return null, so
     * setting _rawJson throws, that exception is caught, and the result is a blank instance.
     */
    public static <T extends BaseResponse> T fromJsonString(String jsonString, Class<T> cls) {
        T ret = null;
        try {
            ret = GsonManager.gson.fromJson(jsonString, cls);
            ret._rawJson = jsonString;
        } catch (Exception e) {
            try {
                ret = cls.newInstance();
            } catch (Exception e1) {

            }
        }
        return ret;
    }


    @Override
    public String toString() {
        return (_rawJson != null) ? _rawJson : GsonManager.gson.toJson(this);
    }

    public String getJsonString() {
        return (_rawJson != null) ? _rawJson : GsonManager.gson.toJson(this);
    }

    /**
     * Converts this response into another response class by round-tripping its JSON text, and the
     * result's _rawJson stays null.
     */
    public <T extends BaseResponse> T fromJsonString(Class<T> cls) {
        T ret = null;
        try {
            ret = GsonManager.gson.fromJson(getJsonString(), cls);
        } catch (Exception e) {
            try {
                ret = cls.newInstance();
            } catch (Exception e1) {

            }
        }
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
