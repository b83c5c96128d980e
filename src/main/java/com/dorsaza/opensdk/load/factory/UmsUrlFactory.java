/*
 * Chooses the address model from the scheme, compared without regard to case: http and https give
 * a WebUmsUrl, biz gives a BizUmsUrl, and native gives a NativeActivityUmsUrl.
 */
package com.dorsaza.opensdk.load.factory;

import android.net.Uri;

import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;
import com.dorsaza.opensdk.load.model.url.BizUmsUrl;
import com.dorsaza.opensdk.load.model.url.NativeActivityUmsUrl;
import com.dorsaza.opensdk.load.model.url.WebUmsUrl;

public class UmsUrlFactory {

    /**
     * The address model for the scheme, or null for a blank address or another scheme.
     */
    public static AbsUmsUrl getUmsUrl(String umsUrl) {
        if (umsUrl == null) {
            return null;
        }
        String scheme = Uri.parse(umsUrl).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new WebUmsUrl(umsUrl);
        } else if ("biz".equalsIgnoreCase(scheme)) {
            return new BizUmsUrl(umsUrl);
        } else if ("native".equalsIgnoreCase(scheme)) {
            return new NativeActivityUmsUrl(umsUrl);
        }
        // Any other scheme gives null. So does an address with no scheme, because getScheme
        // returns null and equalsIgnoreCase(null) is false.
        return null;
    }
}
