/*
 * Adds a presenter to BaseActivity. The presenter is created and attached after the base onCreate,
 * and detached before the base onDestroy. Detaching clears every request that the presenter added.
 */
package com.galdara.paypluginlib.mvpbase;

import android.os.Bundle;

/**
 * A plug-in screen with its presenter, made before the layout is set.
 */
public abstract class RxBaseActivity<P extends RxPresenter> extends BaseActivity {
    protected P mPresenter;

    protected abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter is allowed; attach and detach are then skipped.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
