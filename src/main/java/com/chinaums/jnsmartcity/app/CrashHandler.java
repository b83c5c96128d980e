package com.chinaums.jnsmartcity.app;

import android.content.Context;

import com.chinaums.jnsmartcity.utils.LogUtils;

/**
 * Catches uncaught crashes: the crash is logged and recorded in MyApplication, so that each
 * activity exits on its next lifecycle step (BaseActivity.doCrashDetection).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e("uncaught exception in " + thread.getName(), ex);
        MyApplication.getInstance().setCarshExit(true);
    }
}
