package com.dorsaza.opensdk.load.model.url;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;

/**
 * An address that the container can open: a web page (http, https), a page in a business pack's
 * own files (biz://CODE/path) or a native page (native://NAME). Query parameters are the page's
 * data; fullscreen=true and bottomToolbar=true set the bars.
 */
public abstract class AbsUmsUrl {
    private final String umsUrl;
    protected final Uri uri;

    protected AbsUmsUrl(String umsUrl) {
        this.umsUrl = umsUrl;
        this.uri = Uri.parse(umsUrl);
    }

    public String getUmsUrl() {
        return umsUrl;
    }

    /**
     * The address of url as seen from this page: absolute addresses stay, relative ones are
     * resolved against this one.
     */
    public String generateUmsUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return umsUrl;
        }
        return URI.create(umsUrl).resolve(url.trim()).toString();
    }

    /**
     * The query parameters as an object, or null when there are none.
     */
    public JSONObject getData() {
        if (uri.getQuery() == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            data.put(name, uri.getQueryParameter(name));
        }
        return data;
    }

    public boolean isFullscreen() {
        return "true".equals(uri.getQueryParameter("fullscreen"));
    }

    public boolean isShowBottomToolbar() {
        return "true".equals(uri.getQueryParameter("bottomToolbar"));
    }
}
