/*
 * Lets the SDK show dialogs through the app's own UI: PIN input, item selection, hints, a loading
 * indicator with cancel, and a titled dialog with buttons. Results return through the callback
 * arguments each method takes.
 */
package com.dorsaza.opensdk.activity.view;

import android.content.Context;
import android.view.View;

import com.dorsaza.opensdk.load.view.AbsBizWebView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's dialogs, as the SDK uses them.
 */
public interface IDialog {

    void showInputPinDialog(Context context, String dev, String hint, String finger, String pswd, String tips,
                            String password, AbsBizWebView.DialogCallback callback);

    void showSelect(Context context, View tag, String[] items, int checkedItem, AbsBizWebView.CallWeb callWeb);

    void showHint(Context context, String hint);

    void showLoading(Context context, String msg, boolean click);

    void showDialogWithTitle(Context context, boolean test, String title, String content, String[] buttons,
                             AtomicInteger choice, Runnable runnable);

    void cancelLoading(Context context);
}
