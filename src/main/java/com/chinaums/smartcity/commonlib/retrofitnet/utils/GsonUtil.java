package com.chinaums.smartcity.commonlib.retrofitnet.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    /**
     * The JSON array as a list of the token's element type.
     */
    public static <T> List<T> json2List(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }
}
