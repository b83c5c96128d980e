/*
 * Stand-in for the maker's unify-pay SDK (see UnifyPayPlugin): told the result of a payment.
 */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
