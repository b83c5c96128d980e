/*
 * Starts the PayServer first and stops it at the end, and prints the paypluginlib.server system
 * property. The splash activity is built, the latest dialog's texts are read through text, and its
 * ok button is clicked. The started intent is then handed to showHome. A second splash build is
 * compared by dialog identity to learn whether a new dialog appeared. Nothing is asserted: the
 * output is printed.
 */
package com.chinaums.jnsmartcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chinaums.jnsmartcity.activity.base.DynamicBizActivity;
import com.chinaums.jnsmartcity.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import standin.payserver.PayServer;

/**
 * Starts the app from its launcher under Robolectric and prints what each screen shows: the
 * consent dialog, the home page after agreeing, and a second start. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PayServer server = PayServer.start();
        System.out.println("pay server stand-in: " + System.getProperty("paypluginlib.server"));
        System.out.println("== first start: " + SplashActivity.class.getSimpleName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog title:   " + text(dialog, R.id.title));
        System.out.println("dialog content: " + text(dialog, R.id.content));
        System.out.println("buttons:        [" + text(dialog, R.id.btn_cancel) + "] [" + text(dialog, R.id.btn_ok) + "]");
        System.out.println("-> press [" + text(dialog, R.id.btn_ok) + "]");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Runs what the click posted, so the splash activity has already started its next activity
        // when the started intent is read.
        ShadowLooper.idleMainLooper();
        showHome(shadowOf(splash).getNextStartedActivity());

        System.out.println("== second start: " + SplashActivity.class.getSimpleName());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns the earlier dialog when none was shown, so identity with
        // the first dialog means the second start showed no dialog.
        System.out.println(second == dialog ? "no dialog" : "dialog shown");
        showHome(shadowOf(again).getNextStartedActivity());
        server.stop();
    }

    private static void showHome(Intent intent) {
        DynamicBizActivity home = Robolectric.buildActivity(DynamicBizActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The home page's WebView must be the first child of layout_icon_root, or this cast fails.
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) home.findViewById(R.id.layout_icon_root)).getChildAt(0));
        System.out.println("screen:  " + home.getClass().getSimpleName() + " \"" + home.getTitle() + "\"");
        System.out.println("address: " + web.getLastLoadedUrl());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
