/*
 * Builds the loading dialog: a transparent-background Dialog that shows a message beside a frame
 * animation started in onCreate. The message falls back to the loading text when none is given.
 * Constructor flags control two ways of cancelling: cancel decides whether the back key cancels
 * the dialog, and outsideCancel set to 1 stops taps outside it from cancelling.
 */
package com.galdara.inputpasswdlib.net.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galdara.inputpasswdlib.R;

public class DialogFactory {
    public static class DialogProgressView extends Dialog {
        private AppCompatImageView loadingView;
        private String message;
        private TextView messageView;
        /**
         * Read in onBackPressed; when false, the back key is ignored while the dialog shows.
         */
        private boolean cancelable = true;
        /**
         * Only the value 1 changes behaviour; the default 0 leaves the dialog's own touch-outside
         * setting in place.
         */
        private int outsideCancel = 0;
        private Context context;

        public DialogProgressView(Context context, String message, boolean cancel) {
            super(context, R.style.ipl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            cancelable = cancel;
        }

        public DialogProgressView(Context context, String message, boolean cancel, int outsideCancel) {
            super(context, R.style.ipl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            cancelable = cancel;
            this.outsideCancel = outsideCancel;
        }

        public DialogProgressView(Context context, String message, boolean cancel, int outsideCancel, int unused) {
            super(context, R.style.ipl_dialog_transparent_bg_theme);
            this.message = message;
            this.context = context;
            cancelable = cancel;
            this.outsideCancel = outsideCancel;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_dialog_progress_notext_passwdlib);
            messageView = findViewById(R.id.msg);
            messageView.setVisibility(View.VISIBLE);
            // A null or empty message falls back to the default loading text.
            messageView.setText(TextUtils.isEmpty(message) ? "加载中" : message);
            loadingView = findViewById(R.id.iv_loading);
//            外部调起加载框时点击框外不取消
            if (outsideCancel == 1) {
                setCanceledOnTouchOutside(false);
            }

            loadingView.setImageResource(R.drawable.progress_drawable_white_passwdlib);
            // The cast requires the drawable resource to be an animation list; the animation
            // starts once the image is set.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
            animationDrawable.start();
        }


        @Override
        public void onBackPressed() {
            // super is not called, so a dialog built with cancel false stays open on back;
            // cancel() also runs any cancel and dismiss listeners.
            if (cancelable && isShowing()) {
                cancel();
            }
        }
    }
}
