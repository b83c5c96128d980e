/*
 * Reads the screen size and the stored driver profile from the shared preference file that SpUtils
 * opens. Every static getter dereferences instance.prefs. So getInstance must have created the
 * singleton and init must have filled prefs first; otherwise these calls throw
 * NullPointerException. Missing keys fall back to defaults: 0 for the screen sizes, -1 for the
 * driver id, empty strings for the texts and false for the printer flag.
 */
package com.chinaums.jnsmartcity.manager;

import android.content.SharedPreferences;

import com.chinaums.jnsmartcity.app.IManager;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.model.DriverInfo;
import com.google.gson.Gson;

public class DataManager implements IManager {
    private static DataManager instance;
    private SharedPreferences prefs;
    private static Gson gson;

    private DataManager() {
    }

    /**
     * Synchronized so that two threads calling this for the first time still create only one
     * instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    @Override
    public void init() {
        prefs = SpUtils.getPreference(MyApplication.getAppContext());
        gson = new Gson();
    }

    private static final String SCREEN_WIDTH_FULL = "screen_whidth_full";
    private static final String SCREEN_WIDTH = "screen_whidth";
    private static final String SCREEN_HEIGHT = "screen_height";

    public static int getScreen_width() {
        return instance.prefs.getInt(SCREEN_WIDTH, 0);
    }

    public static int getScreen_height() {
        return instance.prefs.getInt(SCREEN_HEIGHT, 0);
    }

    private static final String DRIVER_ID = "DriverId";
    private static final String DRIVER_NAME = "DriverName";
    private static final String DRIVER_IDENT = "DriverIdentifier";
    private static final String DRIVER_SUPPORT_PRINTER = "DriverSupportPrinter";

    public static DriverInfo getDriverInfo() {
        DriverInfo info = new DriverInfo();
        info.driverId = instance.prefs.getInt(DRIVER_ID, -1);
        info.driverName = instance.prefs.getString(DRIVER_NAME, "");
        info.driverIdentifier = instance.prefs.getString(DRIVER_IDENT, "");
        // The printer flag is kept as text. Boolean.valueOf gives true only for "true" in any
        // letter case, so a missing key or any other text yields false.
        info.driverSupportPrinter = Boolean.valueOf(instance.prefs.getString(DRIVER_SUPPORT_PRINTER, Boolean.FALSE.toString()));
        return info;
    }

    private static final String LAST_IGNORE_APK_VERSION = "LastIgnoreAPKVersion";

    @Override
    public void destroy() {
    }
}
