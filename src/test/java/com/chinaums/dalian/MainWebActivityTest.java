/*
 * Builds MainWebActivity under Robolectric with different helpCode extras and checks what each
 * mode produces. The modes cover the title bar, the loaded address, the back key's walk through
 * history, the loading dialog, the user agent and the capture menu. Every screen is opened through
 * open, which passes helpCode, url and title extras and drains the main looper. The last test
 * instead reaches the screen from a link in the privacy dialog and checks the intent that link
 * starts.
 */
package com.chinaums.dalian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.cons.Common;
import com.chinaums.jnsmartcity.manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

    /**
     * Passed as the url extra. The loaded, copied and opened addresses are compared against it.
     */
    private static final String URL = "https://pages.test/notice.html";

    /**
     * Runs the application's manager setup and creates ConfigManager before any activity is built,
     * for every test.
     */
    @Before
    public void configure() {
        com.chinaums.jnsmartcity.app.MyApplication.getInstance().initManager();
        ConfigManager.getInstance();
    }

    private MainWebActivity open(int helpCode, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class)
                .putExtra("helpCode", helpCode).putExtra("url", URL).putExtra("title", title);
        // setup drives the activity through creation to a visible, resumed state. Idling the main
        // looper then runs whatever was posted during those steps.
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static WebView web(MainWebActivity activity) {
        return activity.findViewById(R.id.help_webview);
    }

    private static String title(MainWebActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_titleText)).getText().toString();
    }

    @Test
    public void callerTitleAndAddressAndBackThroughHistory() {
        MainWebActivity activity = open(MainWebActivity.TITLE_CUSTOM, "公告");
        assertEquals("公告", title(activity));
        ShadowWebView web = shadowOf(web(activity));
        assertEquals(URL, web.getLastLoadedUrl());
        assertTrue(web(activity).getSettings().getJavaScriptEnabled());
        // A secure page loads no plain-HTTP resources into its scripts.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(activity).getSettings().getMixedContentMode());

        // The shadow lets the test decide canGoBack. With history, back calls goBack once and the
        // activity stays open. Without history, the same key finishes it.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogWhileThePageLoads() {
        MainWebActivity activity = open(MainWebActivity.TITLE_FROM_HTML, null);
        ShadowWebView web = shadowOf(web(activity));
        // The shadow WebView loads nothing, so the client callbacks are called by hand. The dialog
        // shown at page start must be gone at page finish.
        web.getWebViewClient().onPageStarted(web(activity), URL, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        web.getWebViewClient().onPageFinished(web(activity), URL);
        assertFalse(loading.isShowing());

        // In this mode the title bar follows the title reported to the WebChromeClient.
        web.getWebChromeClient().onReceivedTitle(web(activity), "页面标题");
        assertEquals("页面标题", title(activity));
    }

    @Test
    public void mallPagesCarryTheMallUserAgent() {
        MainWebActivity activity = open(MainWebActivity.TITLE_FROM_HTML_DYY, null);
        // The leading space in the expected text means the app name and version tokens are not at
        // the start of the agent string.
        assertTrue(web(activity).getSettings().getUserAgentString().contains(" AppName/mall-tx AppVersion/"));
    }

    @Test
    public void captureMenuOpensInBrowserAndCopiesTheLink() {
        MainWebActivity activity = open(MainWebActivity.TITLE_FROM_CAPTURE, null);
        shadowOf(web(activity)).getWebChromeClient().onReceivedTitle(web(activity), "扫码结果");
        // The menu is clicked twice below because each click shows a fresh popup, and the latest
        // one is fetched every time.
        ImageView menu = activity.findViewById(R.id.iv_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // The copy row puts the loaded address on the system clipboard.
        popup.getContentView().findViewById(R.id.ll_web_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getText().toString());

        menu.performClick();
        ShadowLooper.idleMainLooper();
        // The open row starts an ACTION_VIEW intent whose data is the same address.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_web_open).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());
    }

    @Test
    public void fixedPagesHaveTheirOwnTitles() {
        // Fixed codes use their own string resources as the title even with a null title extra.
        // The agreement code also loads its own address instead of the url extra.
        MainWebActivity activity = open(MainWebActivity.NEW_BIND_CARD_PROTOCAL_CODE, null);
        assertEquals(activity.getString(R.string.ppplugin_user_agreement_prompt), title(activity));
        assertEquals("https://www.paysite.example/Info/1411062", shadowOf(web(activity)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.hint_help_instruction),
                title(open(MainWebActivity.DONGYING_REGISTER_HELP_INSTRUCTION_CODE, null)));
    }

    @Test
    public void agreementLinksInThePrivacyDialogOpenThisScreenWithTheirTitles() {
        // A plain host activity shows the privacy dialog. The single anchor in its HTML content
        // becomes the content text's only ClickableSpan.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Common.showPrivacyPolicyDialog2(host, "服务授权", "同意<a href='https://agreement.example/agreement/user-privacy.html'>《隐私政策》</a>",
                null, null, 3, null, null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The click starts MainWebActivity on the host, using the anchor text without its 《 and 》
        // marks as title and TITLE_CUSTOM as helpCode.
        links[0].onClick(content);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("title"));
        assertEquals(MainWebActivity.TITLE_CUSTOM, intent.getIntExtra("helpCode", 0));
    }
}
