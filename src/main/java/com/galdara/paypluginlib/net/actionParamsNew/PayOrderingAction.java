/*
 * Places an order. The request names the bill, merchant, terminal, mobile, amount and pay channel.
 * The response's Data carries a PayRequestInfo that the app uses to start the payment: qrCode for
 * Alipay, tn for UnionPay. getAppPayRequest is the only way to read that info, and it returns null
 * when data is missing.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;
import com.galdara.paypluginlib.model.info.PayRequestInfo;

/**
 * Places an order with a pay channel (payType ALIPAY, WXPAY or UNIONPAY); the answer says how to
 * pay it (appPayRequest).
 */
public class PayOrderingAction {

    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/netpay/order";
        }

        private String billNo;
        private String instMid;
        private String merchantUserId;
        private String mid;
        private String mobile;
        private String tid;
        /**
         * Only stored; nothing here sets the amount's unit or format.
         */
        private String totalAmount;
        private String payType;

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setInstMid(String instMid) {
            this.instMid = instMid;
        }

        public void setMerchantUserId(String merchantUserId) {
            this.merchantUserId = merchantUserId;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }

    public static class ResponseParams extends HttpResponseParams<ResponseParams.Data> {
        /**
         * The order number this answer was for; the client sets it.
         */
        public transient String srcBillNo;

        public PayRequestInfo getAppPayRequest() {
            // Returns null both when the answer has no data and when data has no appPayRequest, so
            // callers check for null before starting a channel.
            return data == null ? null : data.appPayRequest;
        }

        public static class Data {
            /**
             * Private with no getter, so it is reached only by the enclosing response's
             * getAppPayRequest.
             */
            private PayRequestInfo appPayRequest;
        }
    }
}
