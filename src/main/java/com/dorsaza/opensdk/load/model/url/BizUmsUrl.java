package com.dorsaza.opensdk.load.model.url;

/**
 * A page in a business pack's own files: biz://CODE/path; no path means index.html.
 */
public class BizUmsUrl extends AbsUmsUrl {

    public BizUmsUrl(String umsUrl) {
        super(umsUrl);
    }

    public String getCode() {
        return uri.getHost();
    }

    public String getPath() {
        String path = uri.getPath();
        return path == null || path.length() <= 1 ? "index.html" : path.substring(1);
    }
}
