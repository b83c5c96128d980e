/*
 * Covers four outcomes: success, a server error with its response, a network error with a status
 * code, or a timeout.
 */
package com.dorsaza.opensdk.net.base;

import android.content.Context;

public interface IRequestCallback {
    void onSuccess(Context context, BaseResponse resp);

    void onError(Context context, String errorCode, String errorMessage, BaseResponse resp);

    void onNetError(Context context, String errorCode, String errorMessage, int statusCode);

    void onTimeout(Context context);
}
