/*
 * Shows a page straight from its address, with nothing fetched to the device first.
 */
package com.dorsaza.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.dorsaza.opensdk.download.model.BasePack;
import com.dorsaza.opensdk.download.process.ResourceProcessListener;
import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;

/**
 * A web page from its address. Without a pack, its base pack carries the intent's "params".
 */
public class RemoteWebView extends AbsBizWebView {

    public RemoteWebView(Activity activity, Handler handler, AbsUmsUrl to) throws Exception {
        super(activity, handler, to);
        // A base pack is made only when the superclass left none. Without the intent extra, params
        // defaults to "{}".
        if (basePack == null) {
            basePack = new BasePack();
            String params = activity.getIntent().getStringExtra("params");
            basePack.params = params == null ? "{}" : params;
        }
    }

    @Override
    public void loadUrl(ResourceProcessListener listener) {
        // WebView.loadUrl returns before the page finishes, so onUpdated is called as soon as
        // loading has started.
        loadUrl(to.getUmsUrl());
        listener.onUpdated();
    }
}
