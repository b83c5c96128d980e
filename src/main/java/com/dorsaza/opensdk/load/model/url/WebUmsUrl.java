package com.dorsaza.opensdk.load.model.url;

/**
 * A web page address (http or https).
 */
public class WebUmsUrl extends AbsUmsUrl {

    public WebUmsUrl(String umsUrl) {
        super(umsUrl);
    }
}
