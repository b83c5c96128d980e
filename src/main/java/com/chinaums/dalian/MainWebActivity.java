/*
 * Shows a web page whose source and title depend on the launching intent's helpCode extra.
 * onCreate reads helpCode, initComponent configures the WebView, and initData then chooses the
 * title and the URL. The WebView has file access off, mixed content blocked above Lollipop, and
 * JavaScript on only for four codes. The title comes from a string resource, from the intent's
 * title extra, or from the page itself through a WebChromeClient. For TITLE_FROM_CAPTURE each
 * received title also reveals a menu button whose popup opens the URL in another app or copies it.
 */
package com.chinaums.dalian;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.activity.base.BaseActivity;
import com.chinaums.jnsmartcity.cons.Common;
import com.chinaums.jnsmartcity.manager.ConfigManager;
import com.chinaums.jnsmartcity.view.DysmkRemoteWebView;
import com.chinaums.smartcity.commonlib.rxBase.RxViewUtils;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;

public class MainWebActivity extends BaseActivity implements
        AbsLayoutActivity.TitleBarLauncher {
    private WebView mWebView;
    //title
    private TextView mTitleTv;
    /**
     * Rebuilt by setPopwindow on every received page title in TITLE_FROM_CAPTURE mode. The menu
     * click reads this field when tapped, so it shows the latest popup.
     */
    private PopupWindow popMenu;
    private ImageView ivMenu;

    /**
     * These values of the helpCode extra decide the title source, the URL, the JavaScript setting
     * and the back behaviour.
     */
    public static final int DONGYING_REGISTER_PROTOCOL_CODE = 125;
    public static final int DONGYING_REGISTER_HELP_INSTRUCTION_CODE = 126;
    public static final int TITLE_FROM_HTML = 124;
    public static final int TITLE_CUSTOM = 99;
    public static final int TITLE_FROM_HTML_DYY = 128;
    public static final int TITLE_FROM_CAPTURE = 130;

    public static final int NEW_BIND_CARD_PROTOCAL_CODE = 100;  //支付绑卡协议

    /**
     * finishTask is posted to this handler; onDestroy removes it so that it cannot fire after the
     * screen is gone.
     */
    private Handler handler = new Handler();

    private Runnable finishTask = () -> {
        Toast.makeText(MainWebActivity.this, "支付超时", Toast.LENGTH_SHORT).show();
        this.finish();
    };

    /**
     * Read once in onCreate. A missing extra gives 0, which matches no case, so no page is loaded.
     */
    private int helpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_help_protocal_copy, this);
        Intent intent = getIntent();
        helpCode = intent.getIntExtra("helpCode", 0);

        // The order matters: the settings in initComponent read helpCode, and initData needs
        // mWebView to be set.
        initComponent();
        initData();
    }

    private void initComponent() {
        mWebView = findViewById(R.id.help_webview);

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        // JavaScript is enabled only for these codes and TITLE_FROM_HTML_DYY; the protocol codes
        // and unknown codes load with it off.
        if (helpCode == TITLE_FROM_HTML || helpCode == TITLE_FROM_CAPTURE || helpCode == TITLE_CUSTOM) {
            settings.setJavaScriptEnabled(true);
        }
        if (helpCode == TITLE_FROM_HTML_DYY) {
            settings.setJavaScriptEnabled(true);
            // For this mode only, Common's agent name and version plus
            // ConfigManager.getAppVersion() are appended directly to the default user agent.
            settings.setUserAgentString(settings.getUserAgentString() + Common.BIZ_WEBVIEW_AGENT_APPNAME + Common.BIZ_WEBVIEW_AGENT_VERSION + ConfigManager.getAppVersion());
        }
        mWebView.setWebViewClient(new DysmkRemoteWebView.RemoteWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Each page start shows the shared loading dialog and each finish dismisses it;
                // cancelling that dialog goes to BaseActivity.onCancel.
                showLoading();
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                dismissLoading();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so such pages are not displayed.
                sslErrorHandler.cancel();
            }
        });
    }

    /**
     * Dereferences mTitleTv, and for TITLE_FROM_CAPTURE also ivMenu; both are assigned only in
     * initTitleBar, so that must have run before this method.
     */
    private void initData() {
        switch (helpCode) {
            case NEW_BIND_CARD_PROTOCAL_CODE:
                mTitleTv.setText(getResources().getString(com.chinaums.pppay.R.string.ppplugin_user_agreement_prompt));
                mWebView.loadUrl("https://www.paysite.example/Info/1411062");
                break;

            case DONGYING_REGISTER_PROTOCOL_CODE:
                mTitleTv.setText(R.string.title_register_dongying_protocal);
                mWebView.loadUrl("");
                break;

            case DONGYING_REGISTER_HELP_INSTRUCTION_CODE:
                mTitleTv.setText(getString(R.string.hint_help_instruction));
                mWebView.loadUrl("");
                break;

            case TITLE_FROM_HTML:
                // The title bar follows the page's title each time the WebView reports one.
                mWebView.setWebChromeClient(new WebChromeClient() {
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTv.setText(title);
                    }
                });
                // For this code and the other page-titled codes, the URL comes from the intent's
                // url extra.
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                break;

            case TITLE_CUSTOM:
                Intent intent = getIntent();
                mTitleTv.setText(intent.getStringExtra("title"));
                mWebView.loadUrl(intent.getStringExtra("url"));
                break;

            case TITLE_FROM_HTML_DYY:
                mWebView.setWebChromeClient(new WebChromeClient() {
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTv.setText(title);
                    }
                });
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                break;

            case TITLE_FROM_CAPTURE:
                mWebView.setWebChromeClient(new WebChromeClient() {
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mTitleTv.setText(title);
                        // This runs for every received title, so RxViewUtils.click and
                        // setPopwindow run again each time and popMenu is replaced with a new
                        // window.
                        ivMenu.setImageResource(R.drawable.icon_life_manage);
                        ivMenu.setVisibility(View.VISIBLE);
                        RxViewUtils.click(ivMenu, aVoid -> {
                            popMenu.showAsDropDown(ivMenu);
                        });

                        setPopwindow();
                    }
                });
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                break;

            default:
                break;
        }
    }

    private void setPopwindow() {

        // Inflated without a parent because the PopupWindow holds the view.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_capture_web, null);
        View open = view.findViewById(R.id.ll_web_open);
        View copy = view.findViewById(R.id.ll_web_copy);

        RxViewUtils.click(open, aVoid -> {
            // Both actions use the intent's url extra, not the page the WebView has navigated to
            // since.
            Uri uri = Uri.parse(getIntent().getStringExtra("url"));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

            popMenu.dismiss();
        });

        RxViewUtils.click(copy, aVoid -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(getIntent().getStringExtra("url"));

            showToast("复制成功");
            popMenu.dismiss();
        });

        popMenu = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch and focus lets a tap outside the popup
        // dismiss it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setOutsideTouchable(true);
        popMenu.setFocusable(true);

        popMenu.setOnDismissListener(() -> {
            //pop popmenu消失时，取消灰色背景
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });

    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        // The title bar back button follows the same rules as onBackPressed below: the three web
        // codes step back through WebView history first.
        RxViewUtils.click(titleBar.getIv_back(), aVoid -> {
            if (helpCode == TITLE_FROM_HTML
                    || helpCode == TITLE_FROM_HTML_DYY
                    || helpCode == TITLE_CUSTOM) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
                hiddenInput();
            }
        });
        // These are the only places where mTitleTv and ivMenu are assigned, and initData and the
        // capture title callback both depend on them.
        mTitleTv = titleBar.getTv_titleText();
        ivMenu = titleBar.getIv_menu();
    }

    @Override
    public void onBackPressed() {
        // For these three codes back walks the WebView history first and closes the screen only
        // when there is no history left; other codes close directly and then call hiddenInput.
        if (helpCode == TITLE_FROM_HTML
                || helpCode == TITLE_FROM_HTML_DYY
                || helpCode == TITLE_CUSTOM) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
            hiddenInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes finishTask from the handler queue, so it cannot toast or finish after
        // destruction.
        handler.removeCallbacks(finishTask);
    }
}
