/*
 * Thin fastjson wrappers: lenient parsing into a JSONObject that is never null, plus plain
 * serialization and typed parsing.
 */
package com.dorsaza.opensdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {

    /**
     * Blank or unparsable text gives an empty object.
     */
    public static JSONObject convert2Json(String text) {
        try {
            JSONObject json = JSON.parseObject(text);
            return json == null ? new JSONObject() : json;
        } catch (Exception e) {
            UmsLog.e("", e);
            return new JSONObject();
        }
    }

    public static String convertObject2String(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Unlike convert2Json, parse errors propagate to the caller.
     */
    public static <T> T fromJsonString(String text, Class<T> cls) {
        return JSON.parseObject(text, cls);
    }
}
