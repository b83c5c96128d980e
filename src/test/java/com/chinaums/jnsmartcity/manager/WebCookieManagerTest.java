/*
 * Drives the web view client's page callbacks to check three things. Cookies are captured per host
 * when a page finishes. They are written back into the platform CookieManager when a page on that
 * host starts. Hosts are kept apart. A WebCookieManager built for a page address that is not a URL
 * stores nothing.
 */
package com.chinaums.jnsmartcity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.view.DysmkRemoteWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebCookieManagerTest {

    @Test
    public void cookiesAreKeptPerHostAndReplayed() {
        MyApplication app = MyApplication.getInstance();
        app.initManager();
        WebView view = new WebView(app);
        DysmkRemoteWebView.RemoteWebViewClient client = new DysmkRemoteWebView.RemoteWebViewClient();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("https://shop.test/a", "sid=1");
        // Finishing the page is what copies the platform cookie into the saved per-host store.
        client.onPageFinished(view, "https://shop.test/a");
        assertEquals("sid=1", WebCookieManager.getCookies("https://shop.test"));

        // Clearing the platform store first proves that the cookie seen next was replayed from the
        // saved copy.
        cookies.removeAllCookie();
        client.onPageStarted(view, "https://shop.test/b", null);
        assertTrue(cookies.getCookie("https://shop.test/b").contains("sid=1"));

        new WebCookieManager("https://shop.test/a", app).updataCookies("https://other.test/", "x=2");
        assertEquals("sid=1", WebCookieManager.getCookies("https://shop.test"));
        // Per the assertion, the other host reads back as a single space, and the first host's
        // saved cookie is left untouched.
        assertEquals(" ", WebCookieManager.getCookies("https://other.test"));

        // A page address that is no URL keeps no cookies.
        WebCookieManager noAddress = new WebCookieManager("biz://BIZ-1/index.html", app);
        noAddress.updataCookies("https://shop.test/c", "sid=2");
        noAddress.updateCookies("https://shop.test/c");
        assertEquals("sid=1", WebCookieManager.getCookies("https://shop.test"));
    }
}
