package com.chinaums.jnsmartcity.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chinaums.jnsmartcity.manager.WebCookieManager;
import com.chinaums.jnsmartcity.utils.LogUtils;

/**
 * Remote pages of the app.
 */
public class DysmkRemoteWebView {

    /**
     * Keeps web pages in the view, hands other schemes (tel:, mailto:, …) to the system, and
     * keeps each host's cookies: replayed when a page starts, stored when it finishes.
     */
    public static class RemoteWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtils.e("", e);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url.startsWith("http")) {
                new WebCookieManager(url, view.getContext()).synCookies();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url.startsWith("http")) {
                new WebCookieManager(url, view.getContext()).updateCookies(url);
            }
        }
    }
}
