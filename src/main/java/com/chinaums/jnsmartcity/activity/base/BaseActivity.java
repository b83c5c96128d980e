/*
 * Common base for the app's activities. In onCreate, onNewIntent, onResume and onPause it first
 * checks whether the application flagged a crash, and if so it finishes and exits the process. It
 * registers each activity with the application, binds ButterKnife views on every setContentView
 * overload, and rescales display metrics so the layout is 360 dp wide. It also manages a loading
 * dialog: cancelling that dialog, or destroying the activity, cancels the Rx requests tied to this
 * activity. Touches are filtered so that a second tap landing quickly near the first one is
 * swallowed.
 */
package com.chinaums.jnsmartcity.activity.base;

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
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.chinaums.jnsmartcity.app.MyApplication;
import com.chinaums.jnsmartcity.callback.ILoadingProgress;
import com.chinaums.jnsmartcity.net.RequestTag;
import com.chinaums.jnsmartcity.utils.DialogUtil;
import com.chinaums.jnsmartcity.viewcommand.ViewCommandManager;
import com.chinaums.smartcity.commonlib.retrofitnet.manager.RxApiManagerImpl;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorsaza.opensdk.load.process.listener.DynamicAPICallback;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AbsLayoutActivity implements ILoadingProgress, DialogInterface.OnCancelListener {

    /**
     * Created lazily, either by the posted setup runnable in onCreate or by showLoading, whichever
     * runs first.
     */
    private Dialog loadingDialog;

    /**
     * Epoch milliseconds of the last isFastDoubleClick call; 0 makes the first tap never count as
     * a repeat.
     */
    private long lastClickTime = 0;

    private List<RequestTag> tags = new ArrayList<RequestTag>();


    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before super.onCreate, so a process already marked as crashed exits before any
        // setup is done.
        doCrashDetection();
        super.onCreate(bundle);


        // Posting to the decor view queues this work on the main thread, so it runs after onCreate
        // returns.
        getWindow().getDecorView().post(() -> {
            MyApplication.getInstance().addActivity(BaseActivity.this);
            WXAPIFactory.createWXAPI(BaseActivity.this,
                    "YOUR_WX_OPEN_APP_ID",
                    false);

            if (loadingDialog == null) {
                loadingDialog = new DialogUtil.DialogProgressView(BaseActivity.this, "", true, 1);
            }

        });

        // Scaled metrics are written to both the application and this activity, so they apply to
        // every layout this activity inflates afterwards.
        setCustomDensity(this, getApplication());

    }

    @Override
    public void setContentView(int layoutResID){
        super.setContentView(layoutResID);
        // Binding after the content is set is what lets ButterKnife find the views; each overload
        // binds so subclasses can use any form.
        ButterKnife.bind(this);
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        doCrashDetection();
        super.onNewIntent(intent);
    }

    /**
     * 透明状态栏
     */
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    public int getTitleBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the reported height also includes the status bar height.
            return super.getTitleBarHeight() + getStatusHeight();
        }
        return super.getTitleBarHeight();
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
        // Teardown runs before super.onDestroy: the activity is dropped from the app's list, its
        // pending requests are cancelled and any visible dialog is dismissed.
        MyApplication.getInstance().removeActivity(this);
        this.tags = null;
        RxApiManagerImpl.get().cancel(this);
        dismissLoading();
        super.onDestroy();


    }

    /**
     * 检测是否崩溃，如果有则退出
     */
    private void doCrashDetection() {
        if (MyApplication.getInstance().isCarshExit()) {
            this.finish();
            MyApplication.exit(-1);
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new DialogUtil.DialogProgressView(BaseActivity.this, "", true, 1);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // With this listener, cancelling the dialog aborts the requests this activity started,
        // through onCancel.
        loadingDialog.setOnCancelListener(this);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * dynamicAPI update 动态更新回调
     */
    private static DynamicAPICallback apiCallback;

    public void setDynamicAPICallback(DynamicAPICallback apiCallback) {
        // Static, so the callback is shared by every activity instance and the last caller wins.
        BaseActivity.apiCallback = apiCallback;
    }

    private int currentX ;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            // isFastDoubleClick is evaluated first and always updates the timestamp. Example:
            // downs at x=200 (t=0) and x=250 (t=200 ms) give 200 ≤ 300 and |50| < 100, so the
            // second is consumed. currentX then stays 200.
            if(isFastDoubleClick() && Math.abs(x - currentX) < 100) {
                return true;
            }
            currentX = x;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 防止连续点击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // Inclusive: two calls exactly 300 ms apart still count as a fast double click.
        if (timeD <= 300) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Queued view commands are cleared after the default back handling has run.
        ViewCommandManager.getInstance().removeAllCommand();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RxApiManagerImpl.get().cancel(this);
    }

    /**
     * The system's original density and scaled density, captured once per process; 0 means not yet
     * captured.
     */
    private static float sNoncompatDenisity;
    private static float sNoncompatScaledDenisity;
    //修改某个activity的density值
    private static void setCustomDensity(Activity activity, final Application application){
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // Zero means the original density has not yet been captured in this process. The
        // callback, registered once, then keeps the font-scaled density current.
        if (sNoncompatDenisity == 0) {
            sNoncompatDenisity = appDisplayMetrics.density;
            sNoncompatScaledDenisity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // A font-size change updates the stored scaled density, so later
                        // activities keep the user's font scale.
                        sNoncompatScaledDenisity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {
                }
            });
        }
        // 以360为设计图宽度
        final float targetDensity = appDisplayMetrics.widthPixels/ (360f);
        final float targetScaledDensity = sNoncompatScaledDenisity/ sNoncompatDenisity * targetDensity;
        final int targetDensityDpi = (int)(160 * targetDensity);
        appDisplayMetrics.density =targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density =targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
