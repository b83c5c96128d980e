/*
 * init wires the plug-in into a host Application: it initialises the network manager and the
 * history store, then registers lifecycle callbacks that keep the activities list in step with
 * created and destroyed activities. finishTargetActivity scans that list by class name.
 */
package com.galdara.paypluginlib.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorsaza.opensdk.manager.OpenHistoryDataManager;
import com.galdara.netconnect.manager.NetConnectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in inside its host application: the network layer and history are set up, and the
 * open screens are known so that one can be closed by name.
 */
public class MainApplication {
    private static final MainApplication instance = new MainApplication();
    /**
     * Holds each host activity that was created after init and is not yet destroyed, in creation
     * order; the lifecycle callbacks update it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static MainApplication getInstance() {
        return instance;
    }

    public void init(Application app) {
        // Calling init again with the same Application does nothing, so callbacks are not
        // registered twice; a different Application reruns the setup and registers another set of
        // callbacks.
        if (application == app) {
            return;
        }
        application = app;
        NetConnectManager.getInstance().defaultInit(app);
        OpenHistoryDataManager.getInstance().init(app);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Closes the open screens of this class.
     */
    public void finishTargetActivity(String className) {
        // Iterating a copy keeps the loop valid even if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // The match is on the full class name with its package, not the simple name, and
            // subclasses do not match.
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
