package com.chinaums.smartcity.commonlib.utils.statusBar;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * On KitKat the status bar is translucent; its colour comes from a view of that height laid
 * behind it.
 */
class StatusKitKat {

    static void setStatusBarColor(Activity activity, int color) {
        translucentStatusBar(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        android.view.View bar = new android.view.View(activity);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        bar.setBackgroundColor(color);
        decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
