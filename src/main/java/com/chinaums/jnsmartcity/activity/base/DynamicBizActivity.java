/*
 * Hosts a business page rendered by an SDK web view that a factory chooses. The activity builds
 * the user agent, configures the view, adds it to the layout and loads it with a listener that
 * reports updates and errors. It forwards back presses, toolbar clicks, activity results and
 * payment results from the event bus into the web view. The event bus is registered at the start
 * of onCreate and unregistered at the end of onDestroy, and the web view's own event registration
 * follows onResume and onPause. Destruction of the web view is deferred with a Handler.
 */
package com.chinaums.jnsmartcity.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.activity.splash.PayResultEvent;
import com.chinaums.jnsmartcity.app.AppExecutors;
import com.chinaums.jnsmartcity.cons.Common;
import com.chinaums.jnsmartcity.manager.ConfigManager;
import com.chinaums.jnsmartcity.utils.LogUtils;
import com.chinaums.smartcity.commonlib.utils.ToastUtils;
import com.dorsaza.opensdk.activity.base.IDynamicBizActivity;
import com.dorsaza.opensdk.cons.DynamicWebviewLoadingState;
import com.dorsaza.opensdk.cons.OpenEventName;
import com.dorsaza.opensdk.download.process.ResourceProcessListener;
import com.dorsaza.opensdk.event.MesEvent;
import com.dorsaza.opensdk.event.model.AndroidBackEvent;
import com.dorsaza.opensdk.event.model.PageReloadEvent;
import com.dorsaza.opensdk.load.view.AbsBizWebView;
import com.dorsaza.opensdk.load.view.BizWebViewFactory;
import com.dorsaza.opensdk.load.view.LocalBizWebView;
import com.dorsaza.opensdk.load.view.PauseHandler;
import com.dorsaza.opensdk.load.view.RemoteWebView;
import com.dorsaza.opensdk.util.UmsEventBusUtils;

public class DynamicBizActivity extends BaseActivity implements IDynamicBizActivity {

    /**
     * Stays null if the factory fails; after onDestroy's delayed teardown it is set back to null,
     * which is why every handler checks it.
     */
    private AbsBizWebView webView;//SDK的webview
    /**
     * Passed to the web view factory; its activity reference is cleared in onDestroy.
     */
    private Handler dynamicHandler = new ConcreateHandler(this);

    /**
     * Empty until initData builds it; the update listener reapplies it after resources change.
     */
    private String userAgentString = "";

     TextView goBackBtn;

     ImageView bottomGoBackImg;

     TextView closeBtn;

     ImageView refreshBtn;

    /**
     * Refreshed from the web view's current URL on each RESUME page reload event.
     */
    private String lastUrl;

    /**
     * Page parameters; onBackPressed reads isDispatchBackEvent from them.
     */
    private JSONObject params;

    /**
     * Looked up only when initView is asked for a bottom bar.
     */
    private RelativeLayout footerLayout;

    private RelativeLayout layout;

    /**
     * Both callbacks move to the main thread before touching the web view or showing UI.
     */
    ResourceProcessListener listener=new ResourceProcessListener() {
        @Override
        public void onUpdated() {
            AppExecutors.mainThread().execute(() -> {
                WebSettings webSettings = webView.getSettings();
                // If the stored agent is empty, a fresh one is built from the current agent
                // without the mall suffix.
                if (!Common.isNullOrEmpty(userAgentString)) {
                    webSettings.setUserAgentString(userAgentString);
                } else {
                    String ua = webSettings.getUserAgentString() + Common.BIZ_WEBVIEW_AGENT_APPNAME + Common.BIZ_WEBVIEW_AGENT_VERSION
                            + ConfigManager.getAppVersion();
                    webSettings.setUserAgentString(ua);
                }
            });
        }

        @Override
        public void onError(String s, Exception e) {
            LogUtils.e(s,e);
            AppExecutors.mainThread().execute(() -> {
                ToastUtils.makeText(DynamicBizActivity.this, "页面加载出错，请退出客户端后重试.").show();
                DynamicBizActivity.this.finish();
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering this early means the onEventMainThread methods below receive events for the
        // whole life of the activity.
        UmsEventBusUtils.register(this);
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up layout_icon_root, the container for the
        // web view.
        setContentLayout(R.layout.activity_dynamic_biz,null);

        initView();
        initData();

    }

    private void initBottomBar() {
        footerLayout.setVisibility(View.VISIBLE);
        goBackBtn = this.findViewById(R.id.h5_goback_btn);
        goBackBtn.setOnClickListener(view -> this.bottomToolbarBackClick(view));

        bottomGoBackImg = this.findViewById(R.id.h5_goback_img);
        bottomGoBackImg.setOnClickListener(view -> this.bottomToolbarBackClick(view));

        closeBtn = this.findViewById(R.id.h5_close_btn);
        closeBtn.setOnClickListener(view -> this.bottomToolbarBackHomeClick(view));

        refreshBtn = this.findViewById(R.id.h5_refresh_img);
        refreshBtn.setOnClickListener(view -> this.bottomToolbarRefreshClick(view));
    }

    private void initView() {
        layout = this.findViewById(R.id.layout_icon_root);
    }

    private void initData() {

        try {
            //根据不同的页面类型创建不同的webview
            webView = BizWebViewFactory.createBizWebView(this, dynamicHandler);

            if (webView == null) {
                throw new Exception("不能根据参数初始化当前页面");
            }

            //设置UA
            WebSettings webSettings = webView.getSettings();
            String ua = webSettings.getUserAgentString();
            // The agent is the default one plus the app name and version markers, the app version
            // and " Mall/mall-tx".
            userAgentString = ua + Common.BIZ_WEBVIEW_AGENT_APPNAME + Common.BIZ_WEBVIEW_AGENT_VERSION +
                    ConfigManager.getAppVersion() + " Mall/mall-tx";

            if (!Common.isNullOrEmpty(userAgentString)) {
                webSettings.setUserAgentString(userAgentString);
            } else {
                String uaS = ua + Common.BIZ_WEBVIEW_AGENT_APPNAME + Common.BIZ_WEBVIEW_AGENT_VERSION
                        + ConfigManager.getAppVersion();
                webSettings.setUserAgentString(uaS);
            }

            // Local data from getTo is used first; only a RemoteWebView falls back to parsing its
            // base pack's params string.
            params = webView.getTo().getData();
            if (params == null && webView instanceof RemoteWebView) {
                params = JSONObject.parseObject(webView.getBasePack().getParams());
            }
            //webView 开始config
            webView.config();
            //加入容器
            layout.addView(webView);
            webView.loadUrl(listener);

        } catch (Exception e) {
            // Any failure here, including the null web view case above, shows the message and
            // closes the activity.
            LogUtils.e(e.getMessage());
            ToastUtils.makeText(this, e.getMessage()).show();
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the web view only handles events while this page is in the
        // foreground.
        this.registerEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unRegisterEvent();
    }

    @Override
    public void initView(boolean isFullScreen, boolean isBottomBar, boolean isBottomToolbar) {
        if (!isFullScreen) {
            initTopBar();
        }
        if (isBottomBar) {
            footerLayout = this.findViewById(R.id.foot_view_sub);
            initBottomBar();
        }
    }

    @Override
    public void changedViewByLoadingState(DynamicWebviewLoadingState dynamicWebviewLoadingState) {
        switch (dynamicWebviewLoadingState) {
            case WEBVIEW_LOADING_PAGE_STARTED:
                break;
            case WEBVIEW_LOADING_PAGE_FINISHED:
                break;
            case WEBVIEW_LOADING_RECEIVED_ERROR:
                break;
            case WEBVIEW_LOADING_UNKNOWN:
                break;
            case WEBVIEW_LOADING_PAGE_LOADING:
                break;

        }
    }


    public void bottomToolbarBackClick(View view) {
        if (webView != null) {
            webView.back();
        }
    }


    public void bottomToolbarBackHomeClick(View view) {
        if (webView != null) {
            // Flagging backHome before back() asks the web view to leave for its home page rather
            // than step back one page.
            webView.setNeedBackHome(true);
            webView.back();
        }
    }

    public void bottomToolbarRefreshClick(View view) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called. A local or remote page whose params set
        // isDispatchBackEvent to true gets an AndroidBackEvent so the page handles back itself.
        // Every other case steps the web view back, and with no web view the activity finishes.
        if (webView != null) {
            if (webView instanceof LocalBizWebView || webView instanceof RemoteWebView) {
                if (params != null) {
                    Boolean isDispatchBackEvent = params.getBoolean("isDispatchBackEvent");
                    if (isDispatchBackEvent != null && isDispatchBackEvent) {
                        UmsEventBusUtils.post(new AndroidBackEvent(""));
                    } else {
                        webView.back();
                    }
                } else {
                    webView.back();
                }
            } else {
                webView.back();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (webView == null) {
                return;
            }
            // onActivityResult runs before onResume, while onPause's unregistration is still in
            // effect, so the events are registered again before the result is delivered.
            webView.registerEvent();
            webView.processActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        ((ConcreateHandler) dynamicHandler).setActivity(null);
        super.onDestroy();
        if (webView != null) {
            webView.handleDestroy();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            // Final destruction waits for the zoom-controls timeout. Until it runs, webView is
            // still non-null, so callbacks that check for null will still reach it.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            (new Handler()).postDelayed(() -> {
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
                System.gc();
            }, timeout);
        }
        UmsEventBusUtils.unregister(this);
    }

    @Override
    public void registerEvent() {
        if (webView != null) {
            webView.registerEvent();
        }
    }

    @Override
    public void unRegisterEvent() {
        if (webView != null) {
            webView.unRegisterEvent();
        }
    }

    @Override
    public void onPageLoadException() {
        finish();
    }

    @Override
    public void onPageReceiveError() {
        finish();
    }

    public void onEventMainThread(PageReloadEvent event) {
        if (webView == null) {
            return;
        }
        // Only RESUME reloads are tracked; lastUrl is written only when the URL differs.
        if (TextUtils.equals(event.getEventName(), OpenEventName.RESUME.toString())) {
            if (!TextUtils.equals(webView.getUrl(), lastUrl)) {
                lastUrl = webView.getUrl();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void onEventMainThread(PayResultEvent event) {
        try {
            if (webView == null) {
                return;
            }
            // Events are registered again because onPause may have unregistered them while the
            // payment app was in front.
            webView.registerEvent();
            Intent data = new Intent();
            // Case-insensitive comparison; a null or any other code maps to "fail". Example:
            // "0000" gives success, and null gives fail because equalsIgnoreCase(null) is false.
            if ("0000".equalsIgnoreCase(event.getParams())) {
                data.putExtra("pay_result", "success");
            } else {
                data.putExtra("pay_result", "fail");
            }
            // The payment outcome reaches the page as an activity result with request code 3102
            // and result code 0.
            webView.processActivityResult(3102, 0, data);
        } catch (Exception e) {
            LogUtils.e("", e);
        }
    }

    public void onEventMainThread(MesEvent messageEvent) {
        if (webView == null) {
        }
    }

    /**
     * PauseHandler whose storeMessage returns true for every message and whose processMessage does
     * nothing; it holds the activity only until onDestroy.
     */
    private class ConcreateHandler extends PauseHandler {

        protected Activity activity;

        public ConcreateHandler(Activity act) {
            activity = act;

        }

        @Override
        protected void processMessage(Message msg) {

        }

        final void setActivity(Activity a) {
            activity = a;
        }

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }

    }
    /*************************项目需要显示的方法***************************/
    /**
     * 设置标题内容
     *
     * @param title
     */
    @Override
    public void setTitleText(String title) {
    }
    private void initTopBar() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this activity.
        return false;
    }
}
