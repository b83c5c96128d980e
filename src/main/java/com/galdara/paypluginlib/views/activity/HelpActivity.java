/*
 * Shows a help or agreement page in a WebView, chosen by the integer "code" intent extra.
 * initTitleBar only captures the title text view. initView then sets that view's text and the URL
 * to load, so it depends on initTitleBar having been called first. Links clicked inside the page
 * load in the same WebView.
 */
package com.galdara.paypluginlib.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.paypluginlib.mvpbase.BaseActivity;
import com.chinaums.smartcity.commonlib.view.viewUtils.TitleBarBean;

/**
 * 相关常见问题、用户协议<br>
 */
public class HelpActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher{
	private TextView tvTitle;
	private WebView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.paypluglib_activity_help,this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		content = this.findViewById(R.id.uphl_help_text);

        WebSettings webSettings = content.getSettings();
        // 设置可以访问文件
      	webSettings.setAllowFileAccess(true);
	   // 关闭缩放控件
		webSettings.setBuiltInZoomControls(false);
      	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      	// 设置缓存
      	webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      	webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		content.setWebViewClient(new WebViewClient()
		{
			// Calling loadUrl and returning true keeps every followed link inside this WebView
			// instead of passing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				content.loadUrl(url);
				return true;
			}
		});

         // A missing extra gives 0, which matches no case, so neither a title nor a page is set.
         switch (getIntent().getIntExtra("code", 0)) {
         //常见问题
 		case 120:
 			tvTitle.setText("常见问题");
 			content.loadUrl("http://www.chinaums.com/Info/2029778");
 			break;
         //开户协议
 		case 122:
 			tvTitle.setText("开户协议");
 			content.loadUrl("http://www.chinaums.com/Info/2029722");
 			break;
         //服务协议
 		case 121:
 			tvTitle.setText("服务协议");
 			content.loadUrl("http://www.chinaums.com/Info/2029750");
 			break;
         //用户服务协议
 		case 107:
 			tvTitle.setText("用户服务协议");
 			content.loadUrl("http://www.chinaums.com/Info/1411062");
 			break;
 		//快捷支付用户协议
 		case 109:
 			tvTitle.setText("用户协议");
 			content.loadUrl("http://www.chinaums.com/static/kjzf.html");
 			break;

			//由调用方传入标题和地址
 		case 105:
 		    Intent intent = getIntent();
 		    // "title" is read as an int and passed to setText(int), so the caller must supply a
 		    // string resource id. The page address comes from the "url" string extra.
 		    tvTitle.setText(intent.getIntExtra("title", 0));
            content.loadUrl(intent.getStringExtra("url"));
 			break;
         }
	}

	@Override
	public void initTitleBar(TitleBarBean titleBar) {
		tvTitle = titleBar.getTv_titleText();
	}
}
