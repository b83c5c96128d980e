/*
 * Tests the consent step of SplashActivity. On first start it shows a dialog containing the
 * privacy policy text. Agreeing stores agreeAuthority, starts the app's managers and the SDK, and
 * opens the home page in DynamicBizActivity; disagreeing closes the screen with nothing started.
 * When consent is already stored and the managers are running, no dialog appears.
 */
package com.chinaums.jnsmartcity.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.activity.base.DynamicBizActivity;
import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.manager.SpUtils;
import com.dorsaza.opensdk.manager.MyOpenManagerLoader;
import com.dorsaza.opensdk.manager.OpenEnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void agreeingStartsTheManagersAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("《隐私政策》"));

        // Idling after the click lets any work the button posted run before the checks.
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(SpUtils.getBoolean(splash, "agreeAuthority", false));
        assertNotNull(MyOpenManagerLoader.getContext());
        assertNotNull(OpenEnvManager.getUuid());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(DynamicBizActivity.class.getName(), home.getComponent().getClassName());
        // The home page address is the home_url string resource, passed as the to extra.
        assertEquals(splash.getString(R.string.home_url), home.getStringExtra("to"));
        assertTrue(splash.isFinishing());

        DynamicBizActivity page = Robolectric.buildActivity(DynamicBizActivity.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        // The home page opened from that intent sets up without closing.
        assertFalse(page.isFinishing());
    }

    @Test
    public void laterStartsShowNoDialog() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Recreates an earlier start, with consent stored and the managers running, the same steps
        // PageDriver.startApp takes.
        SpUtils.saveBoolean(app, "agreeAuthority", true);
        MyOpenManagerLoader.destroy();
        app.initManager();
        assertNotNull(MyOpenManagerLoader.getContext());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(DynamicBizActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesWithNothingStarted() {
        // Destroying the loader first means a null context below shows that disagreeing started
        // nothing.
        MyOpenManagerLoader.destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(MyOpenManagerLoader.getContext());
        // Cancelling leaves the consent flag unset.
        assertFalse(SpUtils.getBoolean(splash, "agreeAuthority", false));
    }
}
