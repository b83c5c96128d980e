/*
 * Shares one Gson instance, created at class load, for JSON conversion.
 */
package com.chinaums.jnsmartcity.manager;

import com.google.gson.Gson;

public class GsonManager {
    public static final Gson gson = new Gson();
}
