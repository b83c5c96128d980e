/*
 * Static helpers that read and write typed values by key in one private SharedPreferences file,
 * the one named by SHAREPREFERENCE_NAME. Each write method opens an editor, makes all its puts and
 * then calls apply. The new values are visible in memory at once, and the disk write happens
 * asynchronously. The WithUser variants prefix the key with the phone number from UserInfoManager,
 * so each account keeps its own copy; when no phone is known they use the plain key. Readers
 * return fixed defaults for missing keys: 0, the empty string, -1f or false, unless a default is
 * passed.
 */
package com.chinaums.jnsmartcity.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpUtils {
    public static final String KEY_DIVICE_ID = "key_divice_id";
    public static final String KEY_IP = "key_ip";
    private static final String DEFAULT_VALUE = "";
    private static final String SHAREPREFERENCE_NAME = "sddysmk_preference";
    public static final String KEY_LOGIN_INFO = "data_key_user_info";

    public static final String KEY_SELECTED_CITY = "key_selected_city";

    public static final String KEY_CARD_LIST = "data_key_card_list";

    public static final String KEY_LOGIN_PHONE = "data_key_user_login_phone_number";
    public static final String FIRST_LOGIN = "first_login";
    public static final String KEY_RANDOM_INFO = "randomStr";

    private SpUtils() {
    }

    public static void saveInt(Context context, String key,
                               int value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void saveString(Context context, String key,
                                  String value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void saveStringWithUser(Context context, String key,
                                          String value) {
        SharedPreferences pre = getPreference(context);
        String phone = UserInfoManager.getInstance().getPhone();
        SharedPreferences.Editor edit = pre.edit();
        if (TextUtils.isEmpty(phone)) {
            edit.putString(key, value);
        } else {
            // For example, phone "123" and key "city" store the value under "123city".
            edit.putString(phone + key, value);
        }
        edit.apply();
    }

    /**
     * The arguments here are keys, not values: each one is set to the empty string in a single
     * apply. For example, saveString(ctx, "a", "b") leaves a="" and b="".
     */
    public static void saveString(Context context, String... values) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        for (String value : values) {
            edit.putString(value, DEFAULT_VALUE);
        }
        edit.apply();
    }

    public static void saveBoolean(Context context, String key,
                                   boolean value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void saveFloat(Context context, String key,
                                 float value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static void saveInts(Context context, Map<String, Integer> map) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            // map.get is unboxed to int, so a null value throws NullPointerException before apply
            // runs, and none of the map is written.
            edit.putInt(key, map.get(key));
        }
        edit.apply();
    }

    public static void saveStrings(Context context, Map<String, String> map) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            edit.putString(key, map.get(key));
        }
        edit.apply();
    }

    public static int getInt(Context context, String key) {
        return getPreference(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        return getPreference(context).getInt(key, def);
    }

    public static String getString(Context context, String key) {
        return getPreference(context).getString(key, DEFAULT_VALUE);
    }

    public static String getStringWithUser(Context context, String key) {
        SharedPreferences pre = getPreference(context);
        String phone = UserInfoManager.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) {
            return pre.getString(key, DEFAULT_VALUE);
        } else {
            // Uses the same phone-prefixed key as saveStringWithUser, so the two pair up only
            // while the same phone is known.
            return pre.getString(phone + key, "");
        }
    }

    public static String getString(Context context, String key, String def) {
        return getPreference(context).getString(key, def);
    }

    /**
     * Returns a new map with one entry per distinct key; a missing key maps to the empty string,
     * and duplicate keys collapse into one entry.
     */
    public static Map<String, String> getStrings(Context context, String[] keys) {
        SharedPreferences pre = getPreference(context);
        Map<String, String> map = new HashMap<>();
        for (String key : keys) {
            map.put(key, pre.getString(key, DEFAULT_VALUE));
        }
        return map;
    }

    public static float getFloat(Context context, String key) {
        // The -1f default lets callers tell a missing value apart from a stored 0.
        return getPreference(context).getFloat(key, -1f);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreference(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreference(context).getBoolean(key, defaultValue);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * Every helper goes through here, so they all share one file; MODE_PRIVATE limits access to
     * this app.
     */
    public static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
