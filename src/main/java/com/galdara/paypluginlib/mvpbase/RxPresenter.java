package com.galdara.paypluginlib.mvpbase;

import android.app.Activity;

import com.galdara.netconnect.manager.NetConnectManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter: its view, the screen it runs in, the pay server and the requests it started, which
 * end with the view.
 */
public abstract class RxPresenter<V> {
    protected V mView;
    protected Activity mContext;
    protected NetConnectManager mServerAPI = NetConnectManager.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxPresenter() {
    }

    public RxPresenter(Activity activity) {
        mContext = activity;
    }

    /**
     * The screen (or fragment) that shows this presenter's results.
     */
    @SuppressWarnings("unchecked")
    void attachView(Object view, Activity activity) {
        mView = (V) view;
        if (mContext == null) {
            mContext = activity;
        }
    }

    void detachView() {
        disposables.clear();
    }

    public Activity getContext() {
        return mContext;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }
}
