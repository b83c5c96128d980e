/*
 * set is package-private, so code outside this package can only read the delegate and dialog. Both
 * read null before initApp and after destroy.
 */
package com.dorsaza.opensdk.manager;

import com.dorsaza.opensdk.activity.view.IDialog;

/**
 * Holds what the app handed to MyOpenManagerLoader.initApp.
 */
public class OpenDelegateManager {

    private static OpenDelegateDefined.IProcessDelegate processDelegate;
    private static IDialog dialog;

    public static OpenDelegateDefined.IProcessDelegate getProcessDelegate() {
        return processDelegate;
    }

    public static IDialog getDialog() {
        return dialog;
    }

    static void set(OpenDelegateDefined.IProcessDelegate delegate, IDialog iDialog) {
        processDelegate = delegate;
        dialog = iDialog;
    }
}
