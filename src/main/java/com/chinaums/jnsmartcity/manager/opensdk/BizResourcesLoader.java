/*
 * Drives dynamic business resource loading through the DynamicResourceManager singleton.
 * doPrepareBizData starts asynchronous preparation only when the config flag allows it, the
 * manager's flag is Ready or Error, and the network is connected. doPrepareHistoryBizData rebuilds
 * the list from history, and initResourceByHistory initialises from history with the caller's
 * listener. The two prepare methods are synchronized on this instance, and they log failures
 * instead of rethrowing them. The built-in listener only logs pack URLs and codes reported through
 * onProgress.
 */
package com.chinaums.jnsmartcity.manager.opensdk;

import android.content.Context;

import com.dorsaza.opensdk.cons.DynamicAsynPrepareFlag;
import com.dorsaza.opensdk.download.model.AbsPack;
import com.dorsaza.opensdk.download.model.BasePack;
import com.dorsaza.opensdk.download.model.BizListPack;
import com.dorsaza.opensdk.download.model.Resource;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.download.process.ResourceManagerMultiListener;
import com.dorsaza.opensdk.util.CommonUtils;
import com.dorsaza.opensdk.util.UmsLog;

/**
 * 功能：业务中心资源加载管理类
 */
public final class BizResourcesLoader {

    private static BizResourcesLoader instance = new BizResourcesLoader();

    public static BizResourcesLoader getInstance() {
        return instance;
    }

    /**
     * Fallback listener that doPrepareHistoryBizData uses when it is given null; only onProgress
     * does anything.
     */
    ResourceManagerMultiListener listener = new ResourceManagerMultiListener() {

        @Override
        public void onFinish() {
        }

        @Override
        public void onProgress(Resource res, String currentProgressTag, int currentProgressId) {
            /**添加打印**/
            if (res instanceof AbsPack) {
                // Logs the pack's resource URL, and for a BizListPack also logs the code and open
                // URL of each contained pack.
                AbsPack basePack = (AbsPack) res;
                UmsLog.e("pack_res_url=========>{}", basePack.getResUrl());
                if (res instanceof BizListPack) {
                    BizListPack bizpack = (BizListPack) res;
                    for (BasePack eachBase : bizpack.getBasePacks()) {
                        UmsLog.e("pack code={}, openUrl={}", eachBase.getCode(), eachBase.getOpenUrl());
                    }
                }
            }
        }

        @Override
        public void onTotalProgress(int totalProgressId) {
        }

        @Override
        public void onUnableProcessError(String errorCode, Exception e) {
        }
    };

    /**
     * 功能：是否需要按照业务要求进行准备
     * 参数：@return
     * 返回值： boolean
     */
    private boolean isNeedPrepare() {
        final boolean isNeedConfig = BizConfigManager.getIsNeedAsynPrepare();
        final DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance().getFlag();
        // Example: config true with flag Ready gives true. Config true with any flag other than
        // Ready or Error gives false, and config false gives false with any flag.
        return isNeedConfig && (flag == DynamicAsynPrepareFlag.Ready || flag == DynamicAsynPrepareFlag.Error);
    }

    /**
     * 功能：处理更新历史资源列表
     * 参数：
     * 返回值： void
     */
    public synchronized void doPrepareHistoryBizData(ResourceManagerMultiListener listener) {
        try {
            // A null listener argument is replaced by the logging listener above.
            DynamicResourceManager.getInstance().updateListByHistory(null, (listener == null ? this.listener : listener));
        } catch (Exception e) {
            UmsLog.e("\u66f4\u65b0\u5386\u53f2\u8d44\u6e90\u5217\u8868\u65f6\u5931\u8d25", e.toString());
        }
    }

    /**
     * 功能：异步准备动态更新的业务数据
     * 参数：
     * 返回值： void
     */
    public synchronized void doPrepareBizData(Context context) {
        try {
            if (isNeedPrepare() && CommonUtils.isNetConnected(context)) {
                UmsLog.e("\u5f02\u6b65\u51c6\u5907\u4e1a\u52a1\u8d44\u6e90\u65f6\u5f00\u59cb");
                // 异步准备更新的业务资源
                DynamicResourceManager.getInstance().asynPrepare();
            }

        } catch (Exception e) {
            UmsLog.e("\u5f02\u6b65\u51c6\u5907\u4e1a\u52a1\u8d44\u6e90\u65f6\u5931\u8d25" + e.toString());
        }
    }

    /**
     * 功能：初始化历史资源列表
     * 参数：@param context
     * 参数：@param listener
     * 返回值： void
     */
    public void initResourceByHistory(Context context, ResourceManagerMultiListener listener) {
        // Unlike doPrepareHistoryBizData, this is not synchronized and passes the listener through
        // as given, with no fallback.
        DynamicResourceManager.getInstance().initResourceByHistory(context, listener);
    }
}
