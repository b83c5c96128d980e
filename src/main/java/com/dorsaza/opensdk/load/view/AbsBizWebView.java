/*
 * Runs a page and answers its bridge requests. The constructor reads the opening intent, loads the
 * business pack for bizCode and registers one processor per type. The bridge posts each request to
 * the handler, handleRequest picks the processor by type, and every answer goes through callWeb,
 * which drops the request from the waiting map and posts a script to the page. Asynchronous
 * requests stay in that map until they are answered, so processActivityResult can route activity
 * results to them, and handleDestroy empties it. config must run before a page loads, because
 * WebView applies a newly added JavaScript interface only on the next load.
 */
package com.dorsaza.opensdk.load.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsaza.opensdk.activity.ProxyActivity;
import com.dorsaza.opensdk.activity.base.IDynamicBizActivity;
import com.dorsaza.opensdk.cons.DynamicWebviewLoadingState;
import com.dorsaza.opensdk.download.model.BasePack;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.download.process.ResourceProcessListener;
import com.dorsaza.opensdk.event.model.AndroidBackEvent;
import com.dorsaza.opensdk.load.model.data.DynamicWebModel;
import com.dorsaza.opensdk.load.model.url.AbsUmsUrl;
import com.dorsaza.opensdk.load.process.AbsStdDynamicProcessor;
import com.dorsaza.opensdk.load.process.GetWXTokenProcessor;
import com.dorsaza.opensdk.load.process.HistoryDataProcessor;
import com.dorsaza.opensdk.load.process.IDynamicProcessor;
import com.dorsaza.opensdk.load.process.LoadingViewSetProcessor;
import com.dorsaza.opensdk.load.process.NetConnectProcessor;
import com.dorsaza.opensdk.load.process.OpenWXMiniAppProcessor;
import com.dorsaza.opensdk.load.process.PageForwardCallbackProcessor;
import com.dorsaza.opensdk.load.process.PagePayProcessor;
import com.dorsaza.opensdk.load.process.ShareViewProcessor;
import com.dorsaza.opensdk.load.process.ShareWXMiniAppProcessor;
import com.dorsaza.opensdk.load.process.ShowPayCenterProcessor;
import com.dorsaza.opensdk.load.process.SystemRefreshWebViewProcessor;
import com.dorsaza.opensdk.load.process.UnifyPayProcessor;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.util.UmsEventBusUtils;
import com.dorsaza.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The container's web view and its bridge. A page calls
 * {@code umsBridge.request(JSON.stringify({type: 7008, callbackId: "c1", data: {...}}))};
 * the processor of that type runs and the answer comes back as
 * {@code window.umsBridgeCallback("c1", {errCode, errInfo, status, data})}. Events go to
 * {@code window.umsBridgeEvent(name, data)}. The intent that opened the activity gives "to", "from",
 * "needBackHome", "is.need.head", "is.need.foot", "biz.api.level", "bizCode" and "params".
 */
public abstract class AbsBizWebView extends WebView {

    public interface DialogCallback {
    }

    public interface CallWeb {
        void onCallWeb(int which);
    }

    public static final String BRIDGE_NAME = "umsBridge";

    /**
     * Each class is made through its no-argument constructor. A class without one, or one that is
     * not an IDynamicProcessor, makes the constructor throw.
     */
    private static final Class<?>[] BUILT_IN_PROCESSORS = {LoadingViewSetProcessor.class, NetConnectProcessor.class,
            PageForwardCallbackProcessor.class, SystemRefreshWebViewProcessor.class, UnifyPayProcessor.class,
            OpenWXMiniAppProcessor.class, ShareWXMiniAppProcessor.class, GetWXTokenProcessor.class,
            HistoryDataProcessor.class, PagePayProcessor.class, ShowPayCenterProcessor.class, ShareViewProcessor.class};

    protected final Activity activity;
    protected final Handler handler;
    protected final AbsUmsUrl to;
    private boolean needBackHome;
    private final int apiLevel;
    protected BasePack basePack;
    /**
     * Keyed by getType, in registration order. Extension processors are added after the built-ins,
     * so one with the same type replaces the built-in processor.
     */
    private final Map<Integer, IDynamicProcessor> processors = new LinkedHashMap<>();
    /**
     * Asynchronous requests by callbackId, in insertion order. processActivityResult relies on
     * that order to find the newest request. A reused callbackId keeps its first position in the
     * map while its model is replaced.
     */
    private final Map<String, DynamicWebModel> waiting = new LinkedHashMap<>();

    protected AbsBizWebView(Activity activity, Handler handler, AbsUmsUrl to) throws Exception {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.to = to;
        Intent intent = activity.getIntent();
        needBackHome = intent.getBooleanExtra("needBackHome", false);
        apiLevel = intent.getIntExtra("biz.api.level", 0);
        String bizCode = intent.getStringExtra("bizCode");
        // Without a bizCode extra, basePack stays null.
        if (bizCode != null) {
            basePack = DynamicResourceManager.getInstance().getBiz(bizCode);
        }
        for (Class<?> cls : BUILT_IN_PROCESSORS) {
            addProcessor((IDynamicProcessor) cls.newInstance());
        }
        Map<String, Class<? extends IDynamicProcessor>> ext = OpenDelegateManager.getProcessDelegate().getExtDynamicProcessorMap();
        if (ext != null) {
            for (Class<? extends IDynamicProcessor> cls : ext.values()) {
                addProcessor(cls.newInstance());
            }
        }
    }

    private void addProcessor(IDynamicProcessor processor) {
        processors.put(processor.getType(), processor);
    }

    public IDynamicProcessor getDynamicProcessor(int type) {
        return processors.get(type);
    }

    /**
     * Settings, clients and the bridge; then the activity sets up its bars.
     */
    public void config() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new BizWebViewClient());
        setWebChromeClient(new BizChromeClient());
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        Intent intent = activity.getIntent();
        // Intent extras win over the address. is.need.foot defaults to the bottomToolbar=true
        // query and is passed twice, and is.need.head defaults to fullscreen=true.
        boolean foot = intent.getBooleanExtra("is.need.foot", to.isShowBottomToolbar());
        ((IDynamicBizActivity) activity).initView(intent.getBooleanExtra("is.need.head", to.isFullscreen()), foot, foot);
    }

    /**
     * Loads the page, then tells the listener that it is updated, or why it failed.
     */
    public abstract void loadUrl(ResourceProcessListener listener);

    public class Bridge {
        @JavascriptInterface
        public void request(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleRequest(json);
                }
            });
        }
    }

    /**
     * For example, {"type":1008,"callbackId":"c1","data":{...}} reaches HistoryDataProcessor, and
     * its answer comes back under "c1". A missing type reads as 0 through getIntValue, which finds
     * no processor unless one reports type 0.
     */
    void handleRequest(String json) {
        JSONObject request = JSON.parseObject(json);
        String id = request.getString("callbackId");
        int type = request.getIntValue("type");
        IDynamicProcessor processor = processors.get(type);
        if (processor == null) {
            callWeb(id, AbsStdDynamicProcessor.errorResponse("error", "不支持的请求类型：" + type, "error"));
            return;
        }
        DynamicWebModel model = new DynamicWebModel(id, activity, this, handler, request);
        // The model is stored before process runs. An answer sent during process therefore still
        // finds the entry, and callWeb removes it, instead of the model being added after it was
        // already answered.
        if (!processor.IsSynchronizedProcessor()) {
            waiting.put(id, model);
        }
        try {
            processor.process(model);
        } catch (Exception e) {
            UmsLog.e("", e);
            callWeb(id, AbsStdDynamicProcessor.errorResponse("error", String.valueOf(e.getMessage()), "error"));
        }
    }

    /**
     * Answers the request with this id.
     */
    public void callWeb(String id, JSONObject resp) {
        // The request leaves waiting before the script runs, so later activity results can no
        // longer reach it.
        finishProcess(id);
        // JSON.toJSONString turns the id into a quoted script string, and the && guard skips the
        // call on pages that define no callback. For example, id c1 gives
        // window.umsBridgeCallback("c1",{"errCode":"0000",...}).
        runScript("window.umsBridgeCallback && window.umsBridgeCallback(" + JSON.toJSONString(id) + "," + resp.toJSONString() + ")");
    }

    private void runScript(final String script) {
        // Scripts always go through the handler, because answers can come from other threads such
        // as network callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    public void finishProcess(String id) {
        waiting.remove(id);
    }

    /**
     * Hands a result to the newest waiting request of the processor that asked for it (request
     * code 3001 is a forwarded page's return, 3104); a result under a code of no processor comes
     * from an outside cashier whose SDK picks its own code (the UnionPay wallet's 10), which only
     * the unify pay request (3102) starts.
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) throws Exception {
        // For example, request code 3001 looks for type 3104, a registered type such as 3002 looks
        // for itself, and any other code, such as 10, looks for 3102.
        int type = requestCode == 3001 ? 3104 : processors.containsKey(requestCode) ? requestCode : 3102;
        List<DynamicWebModel> models = new ArrayList<>(waiting.values());
        DynamicWebModel target = null;
        // The search runs from the newest request back to the oldest. With waiting [c1 of type
        // 3002, c2 of type 3002], the result goes to c2.
        for (int i = models.size() - 1; i >= 0; i--) {
            if (models.get(i).getRequestObj().getIntValue("type") == type) {
                target = models.get(i);
                break;
            }
        }
        if (target != null) {
            // A null Intent is replaced by an empty one, so onCallback never gets null. The
            // request stays in waiting until the processor answers it through callWeb, and
            // exceptions go up to the caller.
            processors.get(target.getRequestObj().getIntValue("type")).onCallback(target, resultCode, data == null ? new Intent() : data);
        }
    }

    public void back() {
        // needBackHome takes priority over the page history, and the activity finishes only when
        // there is no history left.
        if (needBackHome) {
            OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().navToMainPage(activity);
        } else if (canGoBack()) {
            goBack();
        } else {
            activity.finish();
        }
    }

    public void registerEvent() {
        UmsEventBusUtils.register(this);
    }

    public void unRegisterEvent() {
        UmsEventBusUtils.unregister(this);
    }

    public void onEventMainThread(AndroidBackEvent event) {
        // The event's data is JSON-encoded before it is put into the script, and the page's
        // handler is called only if it exists.
        runScript("window.umsBridgeEvent && window.umsBridgeEvent(\"androidBack\"," + JSON.toJSONString(event.getData()) + ")");
    }

    public void handleDestroy() {
        unRegisterEvent();
        for (IDynamicProcessor processor : processors.values()) {
            // Each processor has its own try, so one failing onDestory does not skip the rest.
            // Clearing waiting afterwards means no later activity result finds a target.
            try {
                processor.onDestory(activity);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        waiting.clear();
    }

    public void showLoadingView(Activity activity) {
        // A container activity shows its own loading view, and any other activity uses the app's
        // loading dialog.
        if (activity instanceof IDynamicBizActivity) {
            ((IDynamicBizActivity) activity).showLoading();
        } else {
            OpenDelegateManager.getDialog().showLoading(activity, "", false);
        }
    }

    public void dismissLoadingView(Activity activity) {
        if (activity instanceof IDynamicBizActivity) {
            ((IDynamicBizActivity) activity).dismissLoading();
        } else {
            OpenDelegateManager.getDialog().cancelLoading(activity);
        }
    }

    public AbsUmsUrl getTo() {
        return to;
    }

    public BasePack getBasePack() {
        return basePack;
    }

    public boolean getNeedBackHome() {
        return needBackHome;
    }

    public void setNeedBackHome(boolean needBackHome) {
        this.needBackHome = needBackHome;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    private IDynamicBizActivity host() {
        // config and the client callbacks below all cast the activity to IDynamicBizActivity, so
        // the host activity must implement it.
        return (IDynamicBizActivity) activity;
    }

    private class BizWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            host().changedViewByLoadingState(DynamicWebviewLoadingState.WEBVIEW_LOADING_PAGE_STARTED);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            host().changedViewByLoadingState(DynamicWebviewLoadingState.WEBVIEW_LOADING_PAGE_FINISHED);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failure of the page itself changes the loading state and reports the error.
            // Failures of images, scripts and other subresources are not reported.
            if (request.isForMainFrame()) {
                host().changedViewByLoadingState(DynamicWebviewLoadingState.WEBVIEW_LOADING_RECEIVED_ERROR);
                host().onPageReceiveError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
            // Any certificate error cancels the request and does not go on to load it.
            sslHandler.cancel();
        }
    }

    private class BizChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            host().setTitleText(title);
        }

        /**
         * Images are chosen, or taken with the camera when the input asks for capture, in
         * ProxyActivity, which hands the Uris (or null on cancel) to the page.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            // ProxyActivity reads the callback from this static field, and each new chooser
            // replaces it. Returning true tells the WebView that this code will call the callback.
            ProxyActivity.uploadMessageRecall = filePathCallback;
            Intent intent = new Intent(activity, ProxyActivity.class);
            intent.putExtra("requestType", params != null && params.isCaptureEnabled() ? "cameraImage" : "choseImage");
            activity.startActivity(intent);
            return true;
        }
    }
}
