package com.galdara.paypluginlib.mvpbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * A plug-in fragment with its presenter: the layout is inflated, then initData and initView run.
 */
public abstract class RxFragment<P extends RxPresenter> extends Fragment {
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected void initView(View contentView) {
    }

    protected void initData() {
    }

    /**
     * The host screen's back key.
     */
    public void onBackPress() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, getActivity());
        }
        // A presenter that could not read its request has already closed the screen.
        if (!getActivity().isFinishing()) {
            initData();
            initView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
