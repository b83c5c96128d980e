/*
 * Holds static, app-wide SDK state and starts and stops the managers in a fixed order. initApp
 * stores the application context and both environments, gives the delegate and dialog to
 * OpenDelegateManager, then initialises the history, env and resource managers in that order.
 * destroy shuts them down in reverse order and clears the delegate, the dialog and the context.
 */
package com.dorsaza.opensdk.manager;

import android.content.Context;

import com.dorsaza.opensdk.activity.view.IDialog;
import com.dorsaza.opensdk.cons.OpenEnvironment;
import com.dorsaza.opensdk.download.process.DynamicResourceManager;

/**
 * Entry of the web container SDK: stores what the app hands in and starts the SDK's managers.
 */
public class MyOpenManagerLoader {

    private static Context context;
    private static OpenEnvironment environment;
    private static String backendEnvironment;

    public static void initApp(Context appContext, OpenEnvironment env, boolean isDebug, String backendEnv,
                               IDialog dialog, OpenDelegateDefined.IProcessDelegate delegate) {
        // The application context is stored rather than the caller's, so this static field never
        // holds an Activity.
        context = appContext.getApplicationContext();
        environment = env;
        backendEnvironment = backendEnv;
        OpenDelegateManager.set(delegate, dialog);
        // History first: the uuid and the resource lists are read from it.
        OpenHistoryDataManager.getInstance().init(context);
        OpenEnvManager.getInstance().init(context);
        DynamicResourceManager.getInstance().init(context);
    }

    public static void destroy() {
        DynamicResourceManager.getInstance().destroy();
        OpenEnvManager.getInstance().destroy();
        OpenHistoryDataManager.getInstance().destroy();
        OpenDelegateManager.set(null, null);
        // environment and backendEnvironment keep their values, while getContext returns null
        // until initApp runs again.
        context = null;
    }

    public static Context getContext() {
        return context;
    }

    public static OpenEnvironment getEnvironment() {
        return environment;
    }

    public static String getBackendEnvironment() {
        return backendEnvironment;
    }
}
