/*
 * Hooks for showing and hiding a loading indicator within a Context.
 */
package com.dorsaza.opensdk.net;

import android.content.Context;

public interface ILoadingWidget {

    public void showLoading(Context context);

    public void hideLoading(Context context);

}
