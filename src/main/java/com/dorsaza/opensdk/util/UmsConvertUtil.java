/*
 * Copies a Bundle's entries into a fresh HashMap, one entry per key.
 */
package com.dorsaza.opensdk.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class UmsConvertUtil {

    /**
     * A null bundle gives an empty map.
     */
    public static Map<String, Object> convertBundle2Map(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Each value keeps the runtime type it was stored with.
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
