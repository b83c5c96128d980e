/*
 * Lets any thread drive one loading dialog by posting SHOW or DISMISS messages. Messages are
 * handled on the main looper, so only that thread touches the dialog field.
 */
package com.galdara.inputpasswdlib.shrink;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdara.inputpasswdlib.net.progressbar.DialogFactory;

/**
 * Shows (message 1) and dismisses (message 2) the loading dialog on the main thread; dismissing it
 * tells the listener.
 */
public class ProgressDialogHandler extends Handler {
    public static final int SHOW = 1;
    public static final int DISMISS = 2;

    private final Context context;
    private final DialogInterface.OnDismissListener listener;
    private final boolean cancelable;
    private DialogFactory.DialogProgressView dialog;

    public ProgressDialogHandler(Context context, DialogInterface.OnDismissListener listener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void handleMessage(Message msg) {
        // A second SHOW while a dialog exists is ignored, as is SHOW for a finishing activity;
        // context must be an Activity, or the cast throws.
        if (msg.what == SHOW && dialog == null && !((Activity) context).isFinishing()) {
            dialog = new DialogFactory.DialogProgressView(context, "", cancelable, 1);
            dialog.setOnDismissListener(listener);
            dialog.show();
        } else if (msg.what == DISMISS && dialog != null) {
            dialog.dismiss();
            // Clearing the field lets a later SHOW create a new dialog.
            dialog = null;
        }
    }
}
