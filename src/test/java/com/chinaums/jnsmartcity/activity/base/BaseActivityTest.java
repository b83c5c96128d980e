/*
 * Robolectric tests of base screen behaviour, seen through MainWebActivity: resource density
 * scaling, the filter for repeated taps, cancelling requests through the loading dialog, dropping
 * view commands on back, and the translucent status bar. Most tests build the screen with open(),
 * which passes a custom-title help code and then idles the main looper so that work posted during
 * setup has run before anything is asserted.
 */
package com.chinaums.jnsmartcity.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.chinaums.dalian.MainWebActivity;
import com.chinaums.smartcity.commonlib.retrofitnet.manager.RxApiManagerImpl;
import com.chinaums.jnsmartcity.viewcommand.ViewCommandManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Builds the screen through create, start and resume, then runs anything it posted to the main
     * looper during setup.
     */
    private static MainWebActivity open() {
        MainWebActivity activity = Robolectric.buildActivity(MainWebActivity.class,
                new Intent().putExtra("helpCode", MainWebActivity.TITLE_CUSTOM).putExtra("title", "t")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    public void densityIsScaledToA360UnitWidthAndTheTitleBarCountsTheStatusBar() {
        MainWebActivity activity = open();
        // At 720dp wide and mdpi the screen is 720 px, so scaling to 360 units gives a density of
        // 720 / 360 = 2 and a densityDpi of 2 × 160 = 320. The title bar is 96 px, which is 48
        // units at that density, plus the status bar height.
        assertEquals(2f, activity.getResources().getDisplayMetrics().density, 0f);
        assertEquals(320, activity.getResources().getDisplayMetrics().densityDpi);
        assertEquals(96 + activity.getStatusHeight(), activity.getTitleBarHeight());
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp-mdpi")
    public void aWidthThatIsNoMultipleOf360KeepsItsFractionAndTheScaleIsWatchedOnce() {
        // Opening once before counting makes the count include any callback the first screen
        // registered on the application, so the second open must leave the list's size unchanged.
        open();
        java.util.List<?> watchers = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(org.robolectric.RuntimeEnvironment.getApplication(), "mCallbacksController"), "mComponentCallbacks");
        int watching = watchers == null ? 0 : watchers.size();
        MainWebActivity activity = open();
        assertEquals(400 / 360f, activity.getResources().getDisplayMetrics().density, 0.0001f);
        // 400 / 360 = 1.111…, and 1.111… × 160 = 177.8, which ends up as 177 rather than 178.
        assertEquals(177, activity.getResources().getDisplayMetrics().densityDpi);
        assertEquals(watching, watchers == null ? 0 : watchers.size());
    }

    private static MotionEvent down(long time, float x) {
        // A touch-down at the given time and x, with y fixed at 600 so only the horizontal
        // distance between taps differs.
        return MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 600, 0);
    }

    /** Counts the touch-downs that reach the screen (Activity.dispatchTouchEvent). */
    public static class Probe extends MainWebActivity {
        int delivered;

        @Override
        public void onUserInteraction() {
            delivered++;
        }
    }

    @Test
    public void aSecondTapNearTheFirstWithin300MsIsSwallowed() {
        Probe activity = Robolectric.buildActivity(Probe.class,
                new Intent().putExtra("helpCode", MainWebActivity.TITLE_CUSTOM)).setup().get();
        long now = SystemClock.uptimeMillis();
        // All three taps share one timestamp. The second is 10 px from the first and is dropped;
        // the third is 250 px away and reaches onUserInteraction.
        activity.dispatchTouchEvent(down(now, 50));
        activity.dispatchTouchEvent(down(now, 60));
        assertEquals(1, activity.delivered);
        activity.dispatchTouchEvent(down(now, 300));
        assertEquals(2, activity.delivered);
    }

    @Test
    public void cancellingTheLoadingDialogCancelsTheScreensRequests() {
        MainWebActivity activity = open();
        Disposable request = Disposables.empty();
        RxApiManagerImpl.get().add(activity, request);
        activity.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        loading.cancel();
        ShadowLooper.idleMainLooper();
        // Once the main looper has run the dialog's cancel handling, the request registered for
        // this screen is disposed.
        assertTrue(request.isDisposed());
    }

    @Test
    public void backDropsPendingViewCommands() {
        MainWebActivity activity = open();
        // A one-element array so the lambda can count its runs.
        int[] ran = {0};
        ViewCommandManager.getInstance().registerCommand("check", () -> ran[0]++);
        // Back clears the registered commands, so activating the command afterwards runs nothing.
        activity.onBackPressed();
        ViewCommandManager.getInstance().activateCommand("check");
        assertEquals(0, ran[0]);
    }

    @Test
    public void translucentStatusBar() {
        BaseTranslucentStatusActivity activity = Robolectric.buildActivity(BaseTranslucentStatusActivity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
    }
}
