/*
 * Checks the gatekeeping before a business pack opens. PackOpenHelper.checkBizPack looks up the
 * code among the packs loaded from history. It then either starts DynamicBizActivity, with the
 * pack's open URL as the to extra and its params as the params extra, or it stops. The Before
 * method loads five packs, each with params that switch on one rule. A login requirement, a
 * consent requirement and an offline flag each block the opening, and one pack declares no params.
 * The consent dialog links to the agreement page and saves acceptance under the pack code.
 */
package com.chinaums.jnsmartcity.utils.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.chinaums.dalian.MainWebActivity;
import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.activity.base.DynamicBizActivity;
import com.chinaums.jnsmartcity.activity.base.PageDriver;
import com.chinaums.jnsmartcity.manager.opensdk.BizResourcesLoader;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PackOpenHelperTest {

    private Activity host;
    private PackOpenHelper helper;

    @Before
    public void packs() {
        // Resets the app state before the history is replaced and reloaded, so each test sees the
        // same five packs.
        PageDriver.startApp();
        OpenHistoryDataManager.setHistoryData(DynamicResourceManager.HISTORY_KEY, "["
                + "{\"code\":\"BIZ-OK\",\"name\":\"Bus\",\"params\":\"{\\\"isDispatchBackEvent\\\":\\\"true\\\"}\",\"openUrl\":\"https://bus.test/\"},"
                + "{\"code\":\"BIZ-LOGIN\",\"name\":\"Mine\",\"params\":\"{\\\"needLogin\\\":\\\"1\\\"}\",\"openUrl\":\"https://mine.test/\"},"
                + "{\"code\":\"BIZ-CONSENT\",\"name\":\"Park\",\"params\":\"{\\\"needPrivacyAuth\\\":\\\"1\\\"}\",\"openUrl\":\"https://park.test/\"},"
                + "{\"code\":\"BIZ-OFF\",\"name\":\"Soon\",\"params\":\"{\\\"isOnline\\\":\\\"0\\\"}\",\"openUrl\":\"https://soon.test/\"},"
                + "{\"code\":\"BIZ-LOCAL-EKAIPIAO\",\"name\":\"Invoice\",\"openUrl\":\"https://invoice.test/\"}]");
        // Loads the packs from the stored history, passing neither a context nor a callback.
        BizResourcesLoader.getInstance().initResourceByHistory(null, null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper is bound to the host activity, and the tests read the intents it starts
        // through that activity's shadow.
        helper = new PackOpenHelper(host, "check-1");
    }

    @Test
    public void aPackThatPassesOpensWithItsDecoratedParams() throws Exception {
        helper.checkBizPack("BIZ-OK");
        // The opening happens on the main looper, so the looper runs before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DynamicBizActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://bus.test/", opened.getStringExtra("to"));
        // For this pack, the extra equals the params string from its history entry.
        assertEquals("{\"isDispatchBackEvent\":\"true\"}", opened.getStringExtra("params"));

        // A pack whose code has its own params, but which declares none, opens without params.
        helper.checkBizPack("BIZ-LOCAL-EKAIPIAO");
        ShadowLooper.idleMainLooper();
        Intent plain = shadowOf(host).getNextStartedActivity();
        assertEquals("https://invoice.test/", plain.getStringExtra("to"));
        assertNull(plain.getStringExtra("params"));
        // Ends the helper the way a host's destroy would.
        helper.onDestroy();
    }

    @Test
    public void loginConsentAndNotOnlineStopTheOpening() throws Exception {
        helper.checkBizPack("BIZ-LOGIN");
        ShadowLooper.idleMainLooper();
        // The pack that needs login starts no activity here.
        assertNull(shadowOf(host).getNextStartedActivity());

        helper.checkBizPack("BIZ-CONSENT");
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("服务授权", ((TextView) consent.findViewById(R.id.title)).getText().toString());
        // The dialog text carries clickable spans. Clicking the first one must open the agreement
        // page in MainWebActivity before any choice is made.
        TextView content = consent.findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent agreement = shadowOf(host).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户授权协议", agreement.getStringExtra("title"));
        // Accepting stores a true flag under the pack code plus a privacy-auth suffix; the
        // acceptance itself starts no activity here.
        consent.findViewById(R.id.btn_ok).performClick();
        assertTrue(com.chinaums.jnsmartcity.manager.SpUtils.getBoolean(host, "BIZ-CONSENT_privacy_auth", false));
        assertNull(shadowOf(host).getNextStartedActivity());

        helper.checkBizPack("BIZ-OFF");
        // PageDriver.toast returns the latest toast text. The offline pack only shows a notice and
        // opens nothing.
        assertEquals("该功能暂未开放，敬请期待", PageDriver.toast());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(host).getNextStartedActivity());
        helper.onDestroy();
    }
}
