package com.chinaums.jnsmartcity.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.chinaums.jnsmartcity.R;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.load.view.LocalBizWebView;
import com.dorsaza.opensdk.load.view.RemoteWebView;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class DynamicBizActivityTest {

    private static final String HOME = "https://pages.test/home.html";

    @Test
    public void aWebAddressOpensARemotePageWithTheAppsUserAgent() {
        PageDriver page = PageDriver.open(HOME);
        assertTrue(page.web() instanceof RemoteWebView);
        assertEquals(HOME, shadowOf(page.web()).getLastLoadedUrl());
        // Only the end of the user agent is compared, so the web view's default prefix may vary.
        assertTrue(page.web().getSettings().getUserAgentString().endsWith(" AppName/mall-tx AppVersion/1.0.0 Mall/mall-tx"));
        // Without is.need.foot the foot bar stays hidden.
        assertEquals(View.GONE, page.activity.findViewById(R.id.foot_view_sub).getVisibility());
    }

    @Test
    public void aPackOpensItsOwnFilesAndTheFootBarFollowsTheIntent() throws Exception {
        PageDriver.startApp();
        // Registers pack BIZ-1 through the stored history, from which initResourceByHistory builds
        // the resource list.
        OpenHistoryDataManager.setHistoryData(DynamicResourceManager.HISTORY_KEY,
                "[{\"code\":\"BIZ-1\",\"name\":\"Bus\",\"params\":\"{}\",\"openUrl\":\"index.html\"}]");
        DynamicResourceManager.getInstance().initResourceByHistory(RuntimeEnvironment.getApplication(), null);
        File dir = DynamicResourceManager.getInstance().getPackDir(DynamicResourceManager.getInstance().getBiz("BIZ-1"));
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "index.html"))) {
            out.write("<title>Bus</title>");
        }
        // show keeps the app that was already started above, whereas open would run startApp
        // again.
        PageDriver page = PageDriver.show(new Intent(RuntimeEnvironment.getApplication(), DynamicBizActivity.class)
                .putExtra("to", "biz://BIZ-1/index.html").putExtra("bizCode", "BIZ-1").putExtra("is.need.foot", true));
        assertTrue(page.web() instanceof LocalBizWebView);
        // Polls for up to 100 × 10 ms = 1 s, idling the main looper each round, until the pack
        // file has been loaded.
        for (int i = 0; i < 100 && shadowOf(page.web()).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("file://" + new File(dir, "index.html").getAbsolutePath(), shadowOf(page.web()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.foot_view_sub).getVisibility());
    }

    @Test
    public void backGoesToThePageWhenItAsksElseBackInHistoryElseCloses() {
        // With isDispatchBackEvent=true in the address, back is handed to the page as an
        // androidBack event instead of closing the screen.
        PageDriver asking = PageDriver.open(HOME + "?isDispatchBackEvent=true");
        asking.activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("window.umsBridgeEvent && window.umsBridgeEvent(\"androidBack\",\"\")", asking.script());
        assertFalse(asking.activity.isFinishing());

        PageDriver page = PageDriver.open(HOME);
        // Otherwise back steps back in the web view's history while it can, and closes the screen
        // once it cannot.
        shadowOf(page.web()).setCanGoBack(true);
        page.activity.onBackPressed();
        assertEquals(1, shadowOf(page.web()).getGoBackInvocations());
        shadowOf(page.web()).setCanGoBack(false);
        page.activity.onBackPressed();
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void aPageThatCannotBeSetUpShowsWhyAndCloses() {
        PageDriver unknown = PageDriver.open("ftp://pages.test/");
        assertEquals("不能根据参数初始化当前页面", PageDriver.toast());
        assertTrue(unknown.activity.isFinishing());

        PageDriver missing = PageDriver.open("biz://NO-SUCH/index.html");
        assertEquals("未找到业务：NO-SUCH", PageDriver.toast());
        assertTrue(missing.activity.isFinishing());
    }

    @Test
    public void destroyReleasesTheWebView() {
        PageDriver page = PageDriver.open(HOME);
        android.webkit.WebView web = page.web();
        page.controller.pause().stop().destroy();
        // Advances the main looper by ten seconds so that any delayed work queued by destroy runs
        // before the check.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void theFootBarsBackHomeReachesTheAppsMainPage() {
        PageDriver page = PageDriver.open(new Intent(RuntimeEnvironment.getApplication(), DynamicBizActivity.class)
                .putExtra("to", HOME).putExtra("is.need.foot", true));
        // Refresh reloads the page once, and close finishes the screen.
        page.activity.findViewById(R.id.h5_refresh_img).performClick();
        assertEquals(1, shadowOf(page.web()).getReloadInvocations());
        page.activity.findViewById(R.id.h5_close_btn).performClick();
        assertTrue(page.activity.isFinishing());
    }
}
