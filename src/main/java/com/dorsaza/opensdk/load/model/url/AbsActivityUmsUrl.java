package com.dorsaza.opensdk.load.model.url;

import android.content.Intent;

/**
 * An address of a native page, opened with an intent instead of a web view.
 */
public abstract class AbsActivityUmsUrl extends AbsUmsUrl {

    protected AbsActivityUmsUrl(String umsUrl) {
        super(umsUrl);
    }

    public abstract Intent getOpenActivityIntent();
}
