/*
 * Builds and shows the app's dialogs: a message dialog with up to three buttons, a single app-wide
 * loading dialog, and a confirm dialog with cancel and OK buttons. The loading dialog is kept in a
 * static field, so showLoading and cancelLoading act on one shared instance. cancelLoading also
 * posts a DialogEvent on the event bus, and any loading dialog currently attached to a window
 * receives it and cancels itself. The other two dialogs are created fresh on each call and report
 * the user's choice through callbacks or an AtomicInteger.
 */
package com.chinaums.jnsmartcity.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chinaums.jnsmartcity.R;
import com.chinaums.jnsmartcity.callback.HandleDialogData;
import com.chinaums.jnsmartcity.model.EventMessage.DialogCloseEvent;
import com.chinaums.jnsmartcity.model.EventMessage.DialogEvent;
import com.dorsaza.opensdk.util.UmsEventBusUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class DialogUtil {

    /**
     * Buttons are taken from btnArr in order, at most three, so extra labels are ignored, and
     * btnArr must not be null. Each button stores its 1-based position in myCallbackChoose before
     * running the shared action, so the action can read which button was pressed. For example,
     * btnArr {"No","Yes"} shows two buttons with the divider between them, and a tap on Yes sets
     * 2, runs action, then dismisses.
     */
    public static void showDialogWithTitle(final Context context, final boolean cancelable,
                                           String strTitle, String strContent, String[] btnArr,
                                           final AtomicInteger myCallbackChoose, final Runnable action) {
        final Dialog mDialog = new Dialog(context, R.style.POSPassportDialog);
        // Outside taps never close it; the back key closes it only when cancelable is true, and
        // then no choice is recorded and action does not run.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(cancelable);

        mDialog.setContentView(R.layout.open_common_dialog);
        TextView tvTitle = mDialog.findViewById(R.id.title);
        // When StringUtil reports the title empty, the title view is removed from the layout
        // instead of showing blank space.
        if (StringUtil.isEmpty(strTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(strTitle);
        }
        TextView tvContent = mDialog.findViewById(R.id.content);
        tvContent.setText(strContent);

        View lineFirst = mDialog.findViewById(R.id.line_first);
        View lineSecond = mDialog.findViewById(R.id.line_second);

        Button btnFirst = mDialog.findViewById(R.id.btn_prompt_first);
        Button btnSecond = mDialog.findViewById(R.id.btn_prompt_second);
        Button btnThird = mDialog.findViewById(R.id.btn_prompt_third);
        for (int i = 0; i < btnArr.length && i <= 2; i++) {
            switch (i) {
                case 0:
                    btnFirst.setText(btnArr[i]);
                    btnFirst.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCallbackChoose.set(1);
                            if (action != null) {
                                action.run();
                            }
                            mDialog.dismiss();
                        }
                    });
                    btnFirst.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    btnSecond.setText(btnArr[i]);
                    btnSecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCallbackChoose.set(2);
                            if (action != null) {
                                action.run();
                            }
                            mDialog.dismiss();
                        }
                    });
                    btnSecond.setVisibility(View.VISIBLE);
                    // The first divider appears only together with the second button, and the
                    // second divider only together with the third.
                    lineFirst.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btnThird.setText(btnArr[i]);
                    btnThird.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myCallbackChoose.set(3);
                            if (action != null) {
                                action.run();
                            }
                            mDialog.dismiss();
                        }
                    });
                    btnThird.setVisibility(View.VISIBLE);
                    lineSecond.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        mDialog.show();
    }

    /**
     * Shared loading dialog: non-null from showLoading until cancelLoading runs, no matter how the
     * dialog itself was closed.
     */
    public static DialogProgressView dialogLoading;

    public static void showLoading(Context context, String msg, boolean canCancel) {
        // Only one loading dialog at a time: a call made while one is tracked does nothing, even
        // if it passes a new message.
        if (dialogLoading != null) {
            return;
        }

        // Skips showing when there is no context or when its Activity is finishing, because
        // showing a dialog on a finishing Activity window can fail.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        // Style 1 makes the dialog ignore outside taps.
        dialogLoading = new DialogProgressView(context, msg, canCancel, 1);
        dialogLoading.show();
    }

    public static void cancelLoading() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        // Posted even when no dialog is tracked; any attached DialogProgressView receives it and
        // cancels itself.
        UmsEventBusUtils.post(new DialogEvent());
        dialogLoading = null;
    }

    /**
     * Loading dialog with a text line and an animated spinner; it is registered with the event bus
     * only while it is attached to a window.
     */
    public static class DialogProgressView extends Dialog {
        private Context context;
        private boolean canCancel;
        private String message;
        private AppCompatImageView imgView;
        private TextView msg;
        private int style = 0;

        public DialogProgressView(Context context, String msgContent,
                                  boolean isCancel, int style) {
            super(context, R.style.dialog_transparent_bg_theme);
            this.message = msgContent;
            this.context = context;
            this.canCancel = isCancel;
            this.style = style;
        }

        public DialogProgressView(Context context, String msgContent,
                                  boolean isCancel, int style, int theme) {
            super(context, theme);
            this.message = msgContent;
            this.context = context;
            this.canCancel = isCancel;
            this.style = style;
        }

        /**
         * An empty or null message falls back to the default loading text; the spinner drawable
         * must be an AnimationDrawable, or the cast below fails.
         */
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_dialog_progress_notext);

            msg = findViewById(R.id.msg);
            msg.setVisibility(View.VISIBLE);
            msg.setText(TextUtils.isEmpty(message) ? "加载中" : message);

            imgView = findViewById(R.id.iv_loading);

            // Only style 1 turns off cancelling by outside taps; other styles keep the Dialog
            // default.
            if (style == 1) {
                this.setCanceledOnTouchOutside(false);
            }

            imgView.setImageResource(R.drawable.progress_drawable_white);
            AnimationDrawable ad = (AnimationDrawable) imgView.getDrawable();
            ad.start();
        }

        /**
         * Replaces the default back handling: back closes the dialog only when canCancel is true,
         * and it then posts a DialogCloseEvent.
         */
        public void onBackPressed() {
            if (canCancel && isShowing()) {
                cancel();
                UmsEventBusUtils.post(new DialogCloseEvent());
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registering on attach and unregistering on detach stops the bus from delivering
            // events to a dialog that is no longer on screen.
            UmsEventBusUtils.register(this);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            UmsEventBusUtils.unregister(this);
        }

        /**
         * Receives DialogEvent posts, including the one from cancelLoading, and cancels this
         * dialog.
         */
        public void onEventMainThread(DialogEvent event) {
            cancel();
        }
    }

    /**
     * An empty title hides the title view, and the confirm and cancel labels replace the layout's
     * texts only when they are non-empty. LinkMovementMethod makes links in the content text
     * clickable.
     */
    public static void showAuthorityDialog(final Context context, String title, String confirm,
                                           String cancel, int iconRes, final HandleDialogData action,
                                           final HandleDialogData noAction) {
        final Dialog mDialog = new Dialog(context, R.style.POSPassportDialog);
        mDialog.setContentView(R.layout.common_dialog_authority);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = mDialog.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        TextView tvContent = mDialog.findViewById(R.id.content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnCancel = mDialog.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        }

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first back key event (repeat count 0); returning false leaves
                // the event to the dialog's normal handling afterwards.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0) {
                    mDialog.dismiss();
                    // When the host's class name contains ComBizAppPermission, closing the dialog
                    // also finishes that host, so in that case context must be an Activity.
                    if (context.getClass().getCanonicalName().contains("ComBizAppPermission")) {
                        ((Activity) context).finish();
                    }
                }
                return false;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and finishes a ComBizAppPermission host before noAction
                // runs.
                mDialog.dismiss();
                if (context.getClass().getCanonicalName().contains("ComBizAppPermission")) {
                    ((Activity) context).finish();
                }
                if (noAction != null) {
                    noAction.handle();
                }
            }
        });

        Button btnOk = mDialog.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(confirm)) {
            btnOk.setText(confirm);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only dismisses the dialog and runs action; unlike cancel, it never
                // finishes the host.
                mDialog.dismiss();
                if (action != null) {
                    action.handle();
                }
            }
        });
        mDialog.show();

    }

}
