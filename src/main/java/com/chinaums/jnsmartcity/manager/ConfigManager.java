/*
 * Holds app-wide settings: the installed version name, read once by init, plus flags and labels
 * derived from the static settings in Common. The isSand, isUAT and isProd flags are static
 * finals, computed once when the class loads by comparing Common.currentEnvironment with the
 * OpenConst environment constants. Later changes to that field therefore do not reach the flags,
 * while getReleaseType rereads it on every call. getAppVersion returns null until init has run,
 * and stays null if the package lookup fails.
 */
package com.chinaums.jnsmartcity.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.chinaums.jnsmartcity.app.IManager;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.cons.Common;
import com.dorsaza.opensdk.cons.OpenConst;
import com.dorsaza.opensdk.cons.OpenOSType;

public class ConfigManager implements IManager {
    private static ConfigManager instance = new ConfigManager();

    private ConfigManager(){}

    public static ConfigManager getInstance(){
        return instance;
    }
    private String mAppVersion;

    @Override
    public void init() {
        try {
            PackageInfo packageInfo = MyApplication.getAppContext().getPackageManager()
                    .getPackageInfo(MyApplication.getAppContext().getPackageName(), 0);
            // instance is the same object as this, so the version lands on the singleton that
            // getAppVersion reads.
            instance.mAppVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {

    }

    public static final boolean isSand = OpenConst.Environment.TEST.equals(Common.currentEnvironment);
    public static final boolean isUAT = OpenConst.Environment.UAT.equals(Common.currentEnvironment);
    public static final boolean isProd = OpenConst.Environment.PROD.equals(Common.currentEnvironment);
    public static final String APP_NAME = "JNSMK";

    public static OpenOSType getOpenOSType(){
        if (Common.isPadVersion){
            return OpenOSType.ANDROID_PAD;
        }else {
            return OpenOSType.ANDROID_PHONE;
        }
    }

    public static String getAppVersion() {
        return instance.mAppVersion;
    }

    /**
     * Only the production environment gives "R"; test, UAT and any other value, including null,
     * give "T".
     */
    public static String getReleaseType(){
        if (OpenConst.Environment.PROD.equals(Common.currentEnvironment)){
            return "R";
        }else {
            return "T";
        }
    }

    public static String getAppName(){
        return APP_NAME;
    }

    public static boolean isPrintLog(){
        return false;
    }
}
