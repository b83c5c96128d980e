/*
 * Declares a show and dismiss pair for a loading indicator.
 */
package com.chinaums.jnsmartcity.callback;

public interface ILoadingProgress {
    void showLoading();
    void dismissLoading();
}
