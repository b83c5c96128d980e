package com.dorsaza.opensdk.util;

import android.app.Activity;
import android.content.Intent;

import com.dorsaza.opensdk.download.model.BizPack;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.load.factory.UmsUrlFactory;
import com.dorsaza.opensdk.load.model.url.AbsActivityUmsUrl;
import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;
import com.dorsaza.opensdk.manager.OpenDelegateDefined;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.net.base.BaseResponse;

/**
 * Prepares a business pack (fetches its files when it has some to fetch) and opens it: a web or
 * pack page in the app's dynamic activity, a native page through the app. An openUrl without a
 * scheme is a page in the pack's own files.
 */
public class BizCommonFun {

    public interface IBizPrepareStart {
        void onStart();
    }

    public interface IBizPrepareFail {
        void onFail(String message);
    }

    public interface BizOpenNetControlCallback {
        void onTimeout();

        void onSuccess(BaseResponse response);

        void onNetError(String errCode, String errMsg, int httpCode);

        void onError(String errCode, String errMsg, BaseResponse response);

        void onException(Exception e);
    }

    private final Activity activity;
    private final BizPack biz;
    private final String params;
    private final IBizPrepareStart startCallback;
    private final IBizPrepareFail failCallback;
    private final BizOpenNetControlCallback controlCallback;

    public BizCommonFun(Activity activity, BizPack biz, String params, IBizPrepareStart startCallback,
                        IBizPrepareFail failCallback, BizOpenNetControlCallback controlCallback) {
        this.activity = activity;
        this.biz = biz;
        this.params = params;
        this.startCallback = startCallback;
        this.failCallback = failCallback;
        this.controlCallback = controlCallback;
    }

    /**
     * With a null pack only controlCallback.onException fires, and onStart is never called.
     */
    public void prepareNOpenPack() {
        if (biz == null) {
            controlCallback.onException(new Exception("业务不存在"));
            return;
        }
        startCallback.onStart();
        // A blank resource URL means there is nothing to fetch, so the page opens synchronously on
        // the calling thread.
        if (UmsStringUtils.isBlank(biz.getResUrl())) {
            open();
            return;
        }
        // preparePack blocks, so it runs on its own thread, and every callback after it is posted
        // back with runOnUiThread because open starts activities.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DynamicResourceManager.getInstance().preparePack(biz);
                    activity.runOnUiThread(BizCommonFun.this::open);
                } catch (final Exception e) {
                    UmsLog.e("", e);
                    // A failed preparation is reported to failCallback with the exception's
                    // message, not to controlCallback.
                    activity.runOnUiThread(() -> failCallback.onFail(e.getMessage()));
                }
            }
        }).start();
    }

    private void open() {
        try {
            String openUrl = biz.getOpenUrl() == null ? "" : biz.getOpenUrl();
            AbsUmsUrl url = UmsUrlFactory.getUmsUrl(openUrl);
            if (url == null) {
                url = UmsUrlFactory.getUmsUrl("biz://" + biz.getCode() + "/" + openUrl);
            }
            OpenDelegateDefined.IProcessDelegate delegate = OpenDelegateManager.getProcessDelegate();
            // Activity URLs carry their own Intent and are opened through the app's delegate; any
            // other URL is shown in the dynamic biz activity with the pack code, the caller's
            // params and the page's head and foot flags.
            if (url instanceof AbsActivityUmsUrl) {
                Intent intent = ((AbsActivityUmsUrl) url).getOpenActivityIntent();
                intent.putExtra("bizCode", biz.getCode());
                delegate.getDynamicUmsNet().openNativeActivity(activity, intent);
            } else {
                Intent intent = new Intent(activity, delegate.getOpenDynamicBizActivityClazz());
                intent.putExtra("to", url.getUmsUrl());
                intent.putExtra("bizCode", biz.getCode());
                intent.putExtra("params", params);
                intent.putExtra("is.need.head", url.isFullscreen());
                intent.putExtra("is.need.foot", url.isShowBottomToolbar());
                activity.startActivity(intent);
            }
            // onSuccess receives null because opening makes no request, so there is no response to
            // pass; it is reached only if no launch step threw.
            controlCallback.onSuccess(null);
        } catch (Exception e) {
            UmsLog.e("", e);
            controlCallback.onException(e);
        }
    }
}
