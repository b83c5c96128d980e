package com.galdara.netconnect.mvpbase;

/**
 * A view that shows its own loading state while a request runs.
 */
public interface IHintView {
    void showLoadingView();

    void dismissLoadingView();
}
