/*
 * Saves WebView cookies per site and puts them back later. The constructor derives a site key from
 * the page address, and cookies are stored in the webCookies preference file under that key.
 * updateCookies copies what the platform CookieManager holds for a matching URL into storage,
 * while updataCookies stores a string it is given. synCookies clears the platform store and sets
 * each stored cookie again for the page address. Below Lollipop the legacy CookieSyncManager is
 * created in the constructor, which must happen before any of its getInstance().sync() calls;
 * newer versions use flush instead.
 */
package com.chinaums.jnsmartcity.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.utils.LogUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class WebCookieManager {
    private static final String DEFAULT_COOKIES = " ";
    private static final String PREFRENCE_NAME = "webCookies";
    /**
     * Opened when the class loads, so MyApplication's context must already be available at that
     * point.
     */
    private static SharedPreferences webCookiesPreferDB = MyApplication.getAppContext().
            getSharedPreferences(PREFRENCE_NAME, Context.MODE_PRIVATE);
    private String TAG = getClass().getSimpleName() + " ";
    private String srcURL;
    private String tagURL;
    private Context context;

    public WebCookieManager(String url, Context context) {
        this.srcURL = url;
        this.context = context;
        try {
            URL urlTemp = new URL(url);
            tagURL = urlTemp.getProtocol() + "://" + urlTemp.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
    }

    public void updataCookies(String url, String cookies) {
        // Without a valid page address (tagURL null) no cookie is kept.
        if (tagURL == null || !url.startsWith(tagURL)) {
            LogUtils.i(LogUtils.getClassAndMethodLog(TAG) + "updateCookies: igore cookies from: " + url);
            return;
        }

        LogUtils.i(LogUtils.getClassAndMethodLog(TAG) + "updateCookies: " + "url " + url);
        // commit writes synchronously and replaces any earlier cookie string for the same site.
        webCookiesPreferDB.edit().putString(tagURL, cookies).commit();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
    }

    public void updateCookies(String url) {
        if (tagURL == null || !url.startsWith(tagURL)) {
            LogUtils.i(LogUtils.getClassAndMethodLog(TAG) + "igore cookies from: " + url);
            return;
        }
        // getCookie returns every cookie for the URL as one "a=1; b=2" string, or null if there
        // are none. SharedPreferences treats putting null as a remove, so getCookies then returns
        // the blank default.
        String cookies = CookieManager.getInstance().getCookie(url);
        LogUtils.i(LogUtils.getClassAndMethodLog(TAG) + "url " + url);
        webCookiesPreferDB.edit().putString(tagURL, cookies).commit();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Clears every cookie in the platform store, not just this site's, and then drops this site's
     * stored entry.
     */
    public void removeCookie() {
        CookieManager instance = CookieManager.getInstance();
        instance.removeAllCookie();
        removeCookie(tagURL);
    }

    public static String getCookies(String key) {
        // A single space marks "nothing stored"; synCookies compares against exactly this value.
        return webCookiesPreferDB.getString(key, DEFAULT_COOKIES);
    }

    public static void removeCookie(String key) {
        webCookiesPreferDB.edit().remove(key).commit();
    }

    public static void clearCookies() {
        webCookiesPreferDB.edit().clear().commit();
    }

    private static boolean vaildCookie(String[] values) {
        int length = values.length;
        String[] names = new String[length];
        int index = 0;
        for (String value : values) {
            String[] temp = value.split("=");
            if (temp.length < 2) {
                return false;
            } else {
                names[index++] = temp[0].trim();
            }
        }
        for (int i = 0; i < length; i++) {
            for (int j = i + 1; j < length; j++) {
                if (names[i].equals(names[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    public void synCookies() {
        String cookies = getCookies(tagURL);
        // With nothing stored, the platform cookies are left untouched.
        if (DEFAULT_COOKIES.equals(cookies)) {
            return;
        }
        LogUtils.i(LogUtils.getClassAndMethodLog(TAG) + "{}",
                "url: " + srcURL);

        // Clearing first means only the stored cookies remain after the restore.
        CookieManager.getInstance().removeAllCookie();
        // Splitting on ";" keeps the leading spaces: "a=1; b=2" yields "a=1" and " b=2", and each
        // part is passed to setCookie as it is.
        String[] cookieArr = cookies.split(";");
        for (String cookie : cookieArr) {
            synCookiesVar(srcURL, cookie);
        }
    }

    private static void synCookiesVar(String url, String var) {
        CookieManager cookiemanager = CookieManager.getInstance();
        cookiemanager.setAcceptCookie(true);
        cookiemanager.setCookie(url, var);
        // This runs once for each cookie, so every restored cookie is synced or flushed on its
        // own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookiemanager.flush();
        }
    }

    /**
     * Removes every existing cookie, then turns on cookie acceptance; on Lollipop and above this
     * includes third-party cookies for the given WebView. It also allows file-scheme cookies, then
     * syncs or flushes the changes.
     */
    public void setCookiesEnable(WebView webview) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }
}
