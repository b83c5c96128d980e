/*
 * Passes the page's data object, as JSON text, to the app's share view on the handler's thread,
 * together with this processor's type 8054.
 */
package com.dorsaza.opensdk.load.process;

import android.content.Intent;

import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.manager.OpenDelegateManager;

/**
 * 网页分享: the page's data (shareUrl, title, picPath, context) goes to the app's share view.
 */
public class ShareViewProcessor extends AbsStdDynamicProcessor {

    @Override
    protected void execute(final DynamicWebModel model) throws Exception {
        model.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().showShareView(
                            model.getActivity(), String.valueOf(model.getRequestObj().getJSONObject("data")),
                            null, getType(), null);
                } catch (Exception e) {
                    apiRunExceptionCallBack(model, e);
                }
            }
        });
    }

    @Override
    public void onCallback(DynamicWebModel model, int requestCode, Intent data) throws Exception {
    }

    @Override
    public DynamicRequestType getProcessorType() {
        // Synchronous, so process answers success as soon as execute has posted the run, which is
        // before the share view is shown. An exception inside the posted run is answered through
        // apiRunExceptionCallBack.
        return DynamicRequestType.SYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 8054;
    }
}
