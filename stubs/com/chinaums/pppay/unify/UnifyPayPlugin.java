/*
 * Stand-in for the maker's unify-pay SDK, a billing service that is not rebuilt here. A payment
 * request opens its cashier (UnifyPayStandInActivity), which answers unpaid; its WeChat listener
 * is the project's WeixinPayHandler.
 */
package com.chinaums.pppay.unify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UnifyPayPlugin {

    /** The request code under which the cashier answers: the unify-pay request of a page. */
    public static final int REQUEST_CODE = 3102;

    private static UnifyPayPlugin instance;
    private Context context;
    private UnifyPayListener listener;
    private WXPayResultListener wxListener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        instance.context = context;
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public UnifyPayListener getListener() {
        return listener;
    }

    public WXPayResultListener getWXListener() {
        if (wxListener == null) {
            wxListener = new WeixinPayHandler(context.getApplicationContext());
        }
        return wxListener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Intent intent = new Intent(context, UnifyPayStandInActivity.class)
                .putExtra("payChannel", request.payChannel)
                .putExtra("payData", request.payData);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
