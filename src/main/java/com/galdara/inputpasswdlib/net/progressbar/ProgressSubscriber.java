/*
 * Subscriber that shows a loading indicator for the life of a request: onStart shows it, and
 * onNext, onError and onComplete hide it. It uses the given IHintView when there is one. Otherwise
 * it uses a ProgressDialogHandler and registers itself as that dialog's dismiss listener, so
 * closing the dialog disposes the subscription. Subclasses override the callbacks and call super
 * to keep the indicator in step with the stream.
 */
package com.galdara.inputpasswdlib.net.progressbar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.galdara.inputpasswdlib.shrink.ProgressDialogHandler;
import com.galdara.netconnect.mvpbase.IHintView;

import io.reactivex.subscribers.ResourceSubscriber;

public class ProgressSubscriber<T> extends ResourceSubscriber<T> implements DialogInterface.OnDismissListener {

    IHintView mhintView;
    Context mContext;
    ProgressDialogHandler progressDialogHandler;
    boolean mShowDialog;
    boolean mCancelable;

    @Override
    protected void onStart() {
        // super.onStart requests items from upstream, and the indicator then appears as the
        // subscription begins.
        super.onStart();
        showProgressDialog();
    }

    /**
     * 有 IHintView 时由其展示加载状态
     */
    public ProgressSubscriber(IHintView hView, boolean showDialog, Context context, boolean cancelable) {
        this.mhintView = hView;
        this.mShowDialog = showDialog;
        this.mContext = context;
        this.mCancelable = cancelable;
        // A handler is made only when no hint view is given, showDialog is true and context is an
        // Activity; in every other case no dialog appears.
        if (mhintView == null && showDialog && null != context && context instanceof Activity) {
            progressDialogHandler = new ProgressDialogHandler(context, this, cancelable);
        }
    }

    public ProgressSubscriber(boolean showDialog, Context context, boolean cancelable) {
        this.mhintView = null;
        this.mShowDialog = showDialog;
        this.mContext = context;
        this.mCancelable = cancelable;
        if (mhintView == null && showDialog && null != context && context instanceof Activity) {
            progressDialogHandler = new ProgressDialogHandler(context, this, cancelable);
        }
    }


    /**
     * Defaults to showing a dialog that can be cancelled.
     */
    public ProgressSubscriber(Context context) {
        this.mhintView = null;
        this.mShowDialog = true;
        this.mContext = context;
        this.mCancelable = true;

        if (mhintView == null && mShowDialog && null != context && context instanceof Activity) {
            progressDialogHandler = new ProgressDialogHandler(context, this, mCancelable);
        }
    }


    private void showProgressDialog() {
        if (mhintView != null) {
            mhintView.showLoadingView();
        } else if (progressDialogHandler != null) {
            // Show and dismiss are posted as messages to the handler rather than run directly on
            // the calling thread.
            progressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mhintView != null) {
            mhintView.dismissLoadingView();
        } else if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS).sendToTarget();
            // Nulling the handler makes later terminal calls skip it, so onNext followed by
            // onComplete posts only one dismiss.
            progressDialogHandler = null;
        }
    }

    @Override
    public void onNext(T t) {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }


    /**
     * 取消订阅
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the dialog is dismissed, for example by the back key on a cancelable dialog,
        // disposing the subscription cancels the upstream request so no later callbacks arrive.
        if (!isDisposed()) {
            this.dispose();
        }

    }


}
