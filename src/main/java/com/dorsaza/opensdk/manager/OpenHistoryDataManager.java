/*
 * Keeps a lazily made singleton around a SharedPreferences file. The static getter and setter go
 * through it and fall back quietly whenever it has not been initialised.
 */
package com.dorsaza.opensdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value history kept across runs in the SDK's own preferences file.
 */
public class OpenHistoryDataManager implements IOpenManager {

    private static final String FILE_NAME = "ums_open_history";
    private static OpenHistoryDataManager instance;
    private SharedPreferences preferences;

    /**
     * The method is synchronized so that two threads calling it first still get one instance.
     */
    public synchronized static OpenHistoryDataManager getInstance() {
        if (instance == null) {
            instance = new OpenHistoryDataManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void destroy() {
        preferences = null;
    }

    public static String getHistoryStringData(String key, String defValue) {
        SharedPreferences sp = getInstance().preferences;
        // Before init or after destroy, defValue is returned instead of an error.
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void setHistoryData(String key, String value) {
        SharedPreferences sp = getInstance().preferences;
        if (sp != null) {
            // apply writes to disk in the background, and while uninitialised the value is
            // dropped.
            sp.edit().putString(key, value).apply();
        }
    }
}
