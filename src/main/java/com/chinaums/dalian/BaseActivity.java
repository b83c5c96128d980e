/*
 * Base screen that adds shared behaviour on top of AbsLayoutActivity. On creation it rescales the
 * app and activity display metrics so the screen is 360dp wide, registers itself with
 * MyApplication and prepares a loading dialog. Lifecycle hooks check the application's crash flag
 * and end the process when it is set. The loading dialog is tied to RxApiManagerImpl, so
 * cancelling it or destroying the activity cancels requests made for this activity. Touch dispatch
 * drops quick repeated taps at nearly the same x position.
 */
package com.chinaums.dalian;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.callback.ILoadingProgress;
import com.chinaums.jnsmartcity.utils.DialogUtil;
import com.chinaums.jnsmartcity.viewcommand.ViewCommandManager;
import com.chinaums.smartcity.commonlib.retrofitnet.manager.RxApiManagerImpl;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseActivity extends AbsLayoutActivity implements ILoadingProgress, DialogInterface.OnCancelListener {
    /**
     * Created lazily by whichever runs first, the posted block in onCreate or showLoading; it
     * stays null until one of them has run.
     */
    private Dialog loadingDialog;
    /**
     * Time in milliseconds of the previous isFastDoubleClick call; starting at 0 means the first
     * tap is never counted as fast.
     */
    private long lastClickTime=0;
    /**
     * X of the last ACTION_DOWN that was passed on; a swallowed tap does not update it.
     */
    private int currentX;

    /**
     * Density and scaled density read from the application before the first rescale. A value of 0
     * means not captured yet, so capture and callback registration happen once per process.
     */
    private static float sNoncompatDenisity;
    private static float sNoncompatScaledDenisity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super, so a screen created after a crash is finished instead of built.
        doCrashDetection();
        super.onCreate(savedInstanceState);
        // Deferred to the UI message queue, so these steps run only after this onCreate and any
        // subclass onCreate have returned.
        getWindow().getDecorView().post(() -> {
            MyApplication.getInstance().addActivity(BaseActivity.this);
            WXAPIFactory.createWXAPI(BaseActivity.this, "YOUR_WX_APP_ID", false);
            if (loadingDialog == null) {
                loadingDialog = new DialogUtil.DialogProgressView(BaseActivity.this, "", true, 1);
            }
        });
        setCustomDensity(BaseActivity.this, getApplication());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding needs the inflated views, so it follows each setContentView variant.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        doCrashDetection();
        super.onNewIntent(intent);
    }

    @Override
    public int getTitleBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return super.getTitleBarHeight() + getStatusHeight();
        } else {
            return super.getTitleBarHeight();
        }
    }

    @Override
    protected void onResume() {
        doCrashDetection();
        super.onResume();
    }

    @Override
    protected void onPause() {
        doCrashDetection();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super: the activity is unregistered from MyApplication, requests
        // tagged with it are cancelled and the loading dialog is closed.
        MyApplication.getInstance().removeActivity(this);
        RxApiManagerImpl.get().cancel(this);
        dismissLoading();
        super.onDestroy();
    }

    private void doCrashDetection() {
        // Checked on create, new intent, resume and pause; when the flag is set, this screen is
        // finished and MyApplication.exit(-1) is called.
        if (MyApplication.getInstance().isCarshExit()) {
            this.finish();
            MyApplication.exit(-1);
        }
    }

    @Override
    public void showLoading() {
        // Covers a call made before the posted block in onCreate has created the dialog.
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil.DialogProgressView(BaseActivity.this, "", true, 1);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Re-attached on every call, so cancelling the dialog reaches onCancel.
        loadingDialog.setOnCancelListener(this);


    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // swallow a second touch near the same x position within the double-click window
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final int x = (int) ev.getX();
            // Downs at 1000ms x=50 and 1200ms x=120 give a gap of 200ms, which is within 300, and
            // an x distance of 70px, which is under 100. The second tap is therefore consumed and
            // currentX stays 50.
            if (isFastDoubleClick()){
                if (Math.abs(x - currentX) < 100) {
                    return true;
                }
            }
            currentX = x;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each call records the current time, so the result measures the gap since the previous call,
     * not since the last accepted tap; a gap of exactly 300ms still counts as fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 300) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending view commands are dropped after the default back handling.
        ViewCommandManager.getInstance().removeAllCommand();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // When the user cancels the loading dialog, requests tagged with this activity are
        // cancelled too.
        RxApiManagerImpl.get().cancel(this);
    }

    // rescale densities so that the screen width spans 360dp
    private static void setCustomDensity(final Activity activity, final Application application) {
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // The original values are saved once, so later calls scale from the unmodified
        // text-to-density ratio and not from metrics that were already rescaled.
        if (sNoncompatDenisity == 0) {
            sNoncompatDenisity = displayMetrics.density;
            sNoncompatScaledDenisity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // A font scale change re-reads scaledDensity, so the next rescale uses the new
                    // text ratio.
                    if (configuration != null && configuration.fontScale > 0) {
                        sNoncompatScaledDenisity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // For example, a widthPixels of 1080 gives density 3.0 and densityDpi 480. With a saved
        // density of 2.0 and scaledDensity of 2.2, the new scaledDensity is 3.0 × 1.1 = 3.3.
        final float targetDensity = displayMetrics.widthPixels / 360f;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDenisity / sNoncompatDenisity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The same three values are written to the activity's metrics so that both resource
        // objects agree.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

}
