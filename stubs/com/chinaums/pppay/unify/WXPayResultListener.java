/*
 * Stand-in for the maker's unify-pay SDK (see UnifyPayPlugin): told WeChat's answer to a payment.
 */
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WXPayResultListener {
    void onResponse(Context context, BaseResp resp);
}
