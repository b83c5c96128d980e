/*
 * Stand-in for the maker's unify-pay SDK (see UnifyPayPlugin): a payment request, its channel
 * ("01" WeChat, "04" Alipay) and the channel's data.
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
