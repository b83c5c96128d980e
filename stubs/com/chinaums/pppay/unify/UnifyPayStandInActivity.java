/*
 * Stand-in cashier of the unify-pay SDK (see UnifyPayPlugin): no payment can be made here, so it
 * answers "fail" (unpaid) at once and tells the listener.
 */
package com.chinaums.pppay.unify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnifyPayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifyPayListener listener = UnifyPayPlugin.getInstance(this).getListener();
        if (listener != null) {
            listener.onResult("1001", UnifyUtils.createResultInfo("unpaid", null, getIntent().getStringExtra("payData")));
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
