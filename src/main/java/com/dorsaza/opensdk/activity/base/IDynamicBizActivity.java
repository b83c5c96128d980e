/*
 * Lists the calls the SDK makes on its hosting activity: layout flags, loading-state changes,
 * event registration, page error callbacks, title text and a loading indicator. The implementation
 * decides how each one shows.
 */
package com.dorsaza.opensdk.activity.base;

import com.dorsaza.opensdk.cons.DynamicWebviewLoadingState;

/**
 * The activity that hosts a business web view.
 */
public interface IDynamicBizActivity {

    void initView(boolean isFullScreen, boolean isBottomBar, boolean isBottomToolbar);

    void changedViewByLoadingState(DynamicWebviewLoadingState state);

    void registerEvent();

    void unRegisterEvent();

    void onPageLoadException();

    void onPageReceiveError();

    void setTitleText(String title);

    void showLoading();

    void dismissLoading();
}
