package com.dorsaza.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.load.factory.UmsUrlFactory;
import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;
import com.dorsaza.opensdk.load.model.url.BizUmsUrl;
import com.dorsaza.opensdk.load.model.url.WebUmsUrl;

public class BizWebViewFactory {

    /**
     * The web view for the intent's "to": a RemoteWebView for a web address, a LocalBizWebView
     * for a business pack's page; null for any other address.
     */
    public static AbsBizWebView createBizWebView(Activity activity, Handler handler) throws Exception {
        AbsUmsUrl to = UmsUrlFactory.getUmsUrl(activity.getIntent().getStringExtra("to"));
        if (to instanceof WebUmsUrl) {
            return new RemoteWebView(activity, handler, to);
        } else if (to instanceof BizUmsUrl) {
            BizUmsUrl bizUrl = (BizUmsUrl) to;
            return new LocalBizWebView(activity, handler, bizUrl, DynamicResourceManager.getInstance().getBiz(bizUrl.getCode()));
        }
        return null;
    }
}
