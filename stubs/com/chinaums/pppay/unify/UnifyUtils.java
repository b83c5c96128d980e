/*
 * Stand-in for the maker's unify-pay SDK (see UnifyPayPlugin): JSON helpers for results.
 */
package com.chinaums.pppay.unify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class UnifyUtils {

    public static String toJson(Object object, Class<?> type) {
        return JSON.toJSONString(type.cast(object));
    }

    /**
     * {"resultMsg", "resultCode", "data"}, leaving out what is null.
     */
    public static String createResultInfo(String message, String code, String data) {
        JSONObject info = new JSONObject();
        info.put("resultMsg", message);
        info.put("resultCode", code);
        info.put("data", data);
        return info.toJSONString();
    }
}
