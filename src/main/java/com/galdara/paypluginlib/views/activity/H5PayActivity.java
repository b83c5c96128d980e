/*
 * Runs an H5 payment page in a WebView and hands off to external payment apps. initView configures
 * the WebView and installs a client that intercepts two app-payment URL schemes. It then loads the
 * URL held in the presenter's pay info under getQrCode. A successful hand-off sets the presenter's
 * check flag, and onStart asks the presenter to check the result each time the screen becomes
 * visible. The presenter opens PayResultActivity through toPayResultView, and this activity
 * finishes when that screen returns. The back key is ignored, so that return is the path that
 * closes it.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.model.info.CommonPayInfo;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.RxBaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;
import com.galdara.paypluginlib.views.contract.H5PayContract;
import com.galdara.paypluginlib.views.presenter.H5PayPresenter;

/**
 * 类的用途：H5网页支付
 * <p>
 */

public class H5PayActivity extends
        RxBaseActivity<H5PayPresenter> implements AbsLayoutActivity.TitleBarLauncher, H5PayContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.ppl_activity_h5_pay, H5PayActivity.this);
    }

    @Override
    protected void initData() {
        super.initData();


    }


    //注意onStart，要查询跳转到其他app支付界面的结果
    @Override
    protected void onStart() {
        super.onStart();
        // This runs on the first start as well as on every return from another app, so
        // checkPayResult is called in both cases.
        mPresenter.checkPayResult();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        final WebView mWebView = findViewById(R.id.wv_h5_pay);


        /**
         * 获取WebView的设置，进行一些设置
         */
        WebSettings webSettings = mWebView.getSettings();
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 设置单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置默认加载的可视范围是大视野范围
        webSettings.setUseWideViewPort(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置视图以最宽比例进行缩放
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);

        // These two settings exist only from API 16, so older devices skip them. They stop pages
        // loaded from file URLs from reading other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        try {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The prefix match is literal and case-sensitive. On a match, the URL itself
                    // is passed to the system as an ACTION_VIEW intent.
                    if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri weixinUrl = Uri.parse(url);
                            intent.setData(weixinUrl);
                            startActivity(intent);

                            // The flag is set only after startActivity returns normally, so a
                            // failed launch does not mark a pending result check.
                            mPresenter.setCheckPayResult(true);

                        } catch (Exception e) {
                            showMsg("您还没有安装微信！");
                        }
                        // Returning true keeps the WebView from loading the scheme URL itself,
                        // whether or not the hand-off worked.
                        return true;

                    } else if (url.startsWith("alipays://platformapi/startapp?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri alipayUrl = Uri.parse(url);
                            intent.setData(alipayUrl);
                            startActivity(intent);

                            mPresenter.setCheckPayResult(true);
                        } catch (Exception e) {
                            showMsg("您还没有安装支付宝！");
                        }
                        return true;
                    } else {
                        // Every other URL takes the default behaviour, which lets the WebView load
                        // it.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The loading view spans each page load, from this start callback to
                    // onPageFinished.
                    showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissLoadingView();
                }
            });



            // Downloads are not saved by the WebView. They go to an external browsable handler as
            // a view intent.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    H5PayActivity.this.startActivity(intent);
                }
            });
            // A null pay info, or a failure anywhere in the setup above, ends up in the catch
            // below.
            mWebView.loadUrl(mPresenter.getPayInfo().getQrCode());


        } catch (Exception e) {
            e.printStackTrace();
            finish();
            showMsg("支付出错，请重试");
        }

    }

    @Override
    public void initTitleBar(TitleBarBean titleBar) {
        titleBar.getTv_titleText().setText(R.string.ppl_electric_pay);
    }

    @Override
    protected H5PayPresenter initPresenter() {
        return new H5PayPresenter(this);
    }

    @Override
    public void toPayResultView(CommonPayInfo payInfo) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("commonPayInfo", payInfo);
        startActivityForResult(intent, ViewConst.PAY_RESULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result page's request code ends this activity. The result code and the returned
        // data are ignored.
        if (requestCode == ViewConst.PAY_RESULT) {
            finish();
        }
    }

    //屏蔽掉返回键，强制想出来只能让支付结果去决定。
    @Override
    public void onBackPressed() {

    }
}
