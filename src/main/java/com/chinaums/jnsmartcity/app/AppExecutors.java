/*
 * Gives an Executor that posts each task to the main looper's queue, so tasks run later on the UI
 * thread in posting order and never run inline.
 */
package com.chinaums.jnsmartcity.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs tasks on the main thread.
     */
    public static Executor mainThread() {
        return mainHandler::post;
    }
}
