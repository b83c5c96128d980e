/*
 * Base plug-in screen. onCreate turns the status bar white unless a subclass returns false from
 * isChangeStatusBarColor. Each call to setContentLayout sets the layout, then runs initData, then
 * runs initView on the content view. Loading uses a single progress dialog, which is created on
 * its first show and reused after that.
 */
package com.galdara.paypluginlib.mvpbase;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chinaums.smartcity.commonlib.utils.statusBar.StatusBarUtils;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.galdara.inputpasswdlib.net.progressbar.DialogFactory;
import com.galdara.netconnect.mvpbase.IHintView;

/**
 * A plug-in screen: after its layout is set, initData reads its input and initView sets up the
 * content; it shows messages and its own loading view.
 */
public abstract class BaseActivity extends AbsLayoutActivity implements IHintView {
    /**
     * Stays null until showLoadingView first runs, so dismissLoadingView before then does nothing.
     */
    private Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can override isChangeStatusBarColor to keep their own bar colour.
        if (isChangeStatusBarColor()) {
            StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        }
    }

    @Override
    public void setContentLayout(int layoutResId, TitleBarLauncher launcher) {
        super.setContentLayout(layoutResId, launcher);
        // initData runs before initView, so initView can build the content from data that has
        // already been read. Both run again each time a layout is set.
        initData();
        initView(getContentView());
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    /**
     * Whether the status bar takes the screen's colour.
     */
    protected boolean isChangeStatusBarColor() {
        return true;
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        // commitNow applies the add at once instead of queueing it.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitNow();
    }

    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoadingView() {
        // Reusing one dialog means that repeated calls show the same view rather than stacking new
        // dialogs.
        if (loading == null) {
            loading = new DialogFactory.DialogProgressView(this, "", true, 1);
        }
        loading.show();
    }

    @Override
    public void dismissLoadingView() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
