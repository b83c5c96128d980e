/*
 * Drives opening a business pack for one screen. It runs the precondition checks, waits for a
 * CheckResult on the event bus carrying its own checkId, then decorates the params and hands the
 * pack to BizCommonFun. The constructor registers on UmsEventBusUtils and onDestroy unregisters.
 * checkCallback relies on pack having been set by checkBizPack. isLoadingBiz blocks a second open
 * until a BizCommonFun callback or an error clears it.
 */
package com.chinaums.jnsmartcity.utils.business;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.jnsmartcity.cons.Consts;
import com.chinaums.jnsmartcity.fragment.base.NativeInterceptionControl;
import com.chinaums.jnsmartcity.model.CheckResult;
import com.chinaums.jnsmartcity.utils.DialogUtil;
import com.chinaums.jnsmartcity.utils.LogUtils;
import com.chinaums.jnsmartcity.viewcommand.ViewCommandManager;
import com.chinaums.smartcity.commonlib.utils.ToastUtils;
import com.dorsaza.opensdk.download.model.BasePack;
import com.dorsaza.opensdk.download.model.BizPack;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.net.base.BaseResponse;
import com.dorsaza.opensdk.util.BizCommonFun;
import com.dorsaza.opensdk.util.UmsEventBusUtils;


public class PackOpenHelper {
    private BizCommonFun bizCommonFun;
    private Activity mActivity;
    private BasePack pack;
    /**
     * Events with a different id are ignored; the same value names the view command that is
     * cancelled or reactivated.
     */
    private String checkId;
    //是否正在加载biz
    private boolean isLoadingBiz;

    public PackOpenHelper(Activity activity, String checkId) {
        this.mActivity = activity;
        this.checkId = checkId;
        this.isLoadingBiz = false;
        UmsEventBusUtils.register(this);
    }

    public void onEventMainThread(CheckResult event) {
        checkCallback(event);
    }

    public void checkBizPack(String bizCode) throws Exception {
        // 根据业务code获取业务
        pack = DynamicResourceManager.getInstance().getBiz(bizCode);

        checkBizPack(pack);
    }

    /**
     * 检查业务
     */
    public void checkBizPack(BasePack pack) {
        // 检查biz条件
        this.pack = pack;
        // The return value is ignored, because a pass is reported by the event posted with
        // checkId, which reaches checkCallback.
        BizPackPreconditionChecker.checkPreconditions(mActivity, pack, checkId);
    }

    public void checkCallback(CheckResult event) {
        if (event == null) return;
        // Filtering by id lets several helpers share the bus without reacting to each other's
        // checks.
        if (!TextUtils.equals(checkId, event.id)) return;

        // Interception is tested before the event type, so an intercepted code is handed to
        // NativeInterceptionControl even after a passed check.
        if (NativeInterceptionControl.getInstance(mActivity).interception(pack.getCode())) {
            ViewCommandManager.getInstance().cancelCommand(getCheckId());
            NativeInterceptionControl.getInstance(mActivity).handleEvent(mActivity, pack);
            return;
        }

        // Event types other than these two are ignored.
        if (TextUtils.equals(Consts.CheckType.NOT_CHECK, event.type)) {
            // 不需要检查的类型
            prepareNOpenBizPack(pack);
        } else if (TextUtils.equals(Consts.CheckType.CHECKIDCERTIFICATION, event.type)) {
            // 需要检查是否实名
            if (event.isResult) {
                prepareNOpenBizPack(pack);
            } else {
                // A failed real-name result reactivates the view command instead of opening the
                // pack.
                ViewCommandManager.getInstance().activateCommand(getCheckId());
            }
        }


    }

    /**
     * 打开业务场景
     */
    public void prepareNOpenBizPack(BasePack bizPack) {
        LogUtils.e("准备资源包");
        // Test-and-set under the lock, so two close calls start only one open.
        synchronized (this) {
            if (isLoadingBiz) {
                return;
            }

            isLoadingBiz = true;
        }

        ViewCommandManager.getInstance().cancelCommand(getCheckId());

        try {
            String params = getPackParams(bizPack);
            openPack(bizPack, params);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // Only the flag is reset on this path; the loading dialog is not cancelled, because
            // postNoLoadingMsg is not called.
            isLoadingBiz = false;
        }
    }

    /**
     * 打开biz
     */
    private void openPack(BasePack bizPack, String params) {
        try {

            // The pack is re-fetched by code so BizCommonFun receives a BizPack even when the
            // argument is another BasePack type.
            BizPack biz = DynamicResourceManager.getInstance().getBiz(bizPack.getCode());

            // The message callback and each network callback end in postNoLoadingMsg, which clears
            // the flag so the next open is allowed; onException also shows the error text.
            bizCommonFun = new BizCommonFun(mActivity, biz, params, () -> {

            }, message -> postNoLoadingMsg(), new BizCommonFun.BizOpenNetControlCallback() {

                @Override
                public void onTimeout() {
                    postNoLoadingMsg();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    postNoLoadingMsg();
                }

                @Override
                public void onNetError(String errCode, String errMsg, int httpCode) {
                    postNoLoadingMsg();
                }

                @Override
                public void onError(String errCode, String errMsg, BaseResponse response) {
                    postNoLoadingMsg();
                }

                @Override
                public void onException(Exception e) {
                    ToastUtils.makeText(mActivity, "跳转出现错误: " + e.getMessage()).show();
                    postNoLoadingMsg();
                }
            });
            // 打开外部业务包
            bizCommonFun.prepareNOpenPack();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            postNoLoadingMsg();
        }
    }

    private void postNoLoadingMsg() {
        this.isLoadingBiz = false;
        DialogUtil.cancelLoading();
    }

    /**
     * 获取biz 参数
     */
    protected String getPackParams(BasePack bizPack) {
        // Protected, so a subclass can supply other params. The default returns null when the
        // pack's params are null or empty.
        return PackDecorator.decorate(bizPack);
    }

    /**
     * Unregistering first matters: checkCallback reads pack, which is null after this.
     */
    public void onDestroy() {
        UmsEventBusUtils.unregister(this);
        mActivity = null;
        bizCommonFun = null;
        pack = null;
    }

    public String getCheckId() {
        return checkId;
    }
}
