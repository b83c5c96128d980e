package com.galdara.netconnect.utils;

import com.google.gson.Gson;

/**
 * JSON both ways, with the field names that @SerializedName gives.
 */
public class Convert {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
