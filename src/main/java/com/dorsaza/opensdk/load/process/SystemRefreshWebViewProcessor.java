/*
 * Handles a page-reload request: it reports itself as asynchronous, posts the WebView reload
 * through the model's handler, answers under type code 7008, and ignores callback results.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.dorsaza.opensdk.load.model.data.DynamicWebModel;

/**
 * 网页刷新的处理器
 */
public class SystemRefreshWebViewProcessor extends AbsStdDynamicProcessor {

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected void execute(final DynamicWebModel model) throws Exception {
        // Posting through the handler runs the reload on the handler's thread rather than on the
        // thread calling execute.
        model.getHandler().post(new Runnable() {
            @Override
            public void run() {
                model.getWebView().reload();
            }
        });
    }

    @Override
    public int getType() {
        return 7008;
    }

    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) throws Exception {
        // 刷新无需处理回调
    }
}
