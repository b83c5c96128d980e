package com.dorsaza.opensdk.load.view;

import android.app.Activity;
import android.os.Handler;

import com.dorsaza.opensdk.download.model.BizPack;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.download.process.ResourceProcessListener;
import com.dorsaza.opensdk.load.model.url.BizUmsUrl;

import java.io.File;

/**
 * A page in a business pack's own files; the files are fetched first when missing.
 */
public class LocalBizWebView extends AbsBizWebView {

    /**
     * basePack is assigned after super returns, so this pack replaces whatever basePack held at
     * that point.
     */
    public LocalBizWebView(Activity activity, Handler handler, BizUmsUrl to, BizPack pack) throws Exception {
        super(activity, handler, to);
        basePack = pack;
    }

    @Override
    public void loadUrl(final ResourceProcessListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DynamicResourceManager.getInstance().preparePack(basePack);
                    final File page = new File(DynamicResourceManager.getInstance().getPackDir(basePack), ((BizUmsUrl) to).getPath());
                    if (!page.isFile()) {
                        throw new Exception("页面不存在：" + to.getUmsUrl());
                    }
                    // The WebView settings change and the load run on the handler's thread, and
                    // onUpdated is called right after loadUrl is issued.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSettings().setAllowFileAccess(true);
                            loadUrl("file://" + page.getAbsolutePath());
                            listener.onUpdated();
                        }
                    });
                } catch (Exception e) {
                    // A failed prepare, a missing page or any other exception is reported here on
                    // the worker thread, not through the handler.
                    listener.onError(e.getMessage(), e);
                }
            }
        }).start();
    }
}
