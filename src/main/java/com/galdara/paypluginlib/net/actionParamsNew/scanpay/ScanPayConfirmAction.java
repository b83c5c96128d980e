/*
 * Describes the scan-pay confirmation call. The request gives its endpoint path through
 * getActionCode and carries the transaction, payee, payer and device fields. The response adds
 * nothing to its base response type.
 */
package com.galdara.paypluginlib.net.actionParamsNew.scanpay;

import com.google.gson.annotations.SerializedName;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

public class ScanPayConfirmAction {

    public static class Request extends BaseRequestParams {

        @Override
        public String getActionCode() {
            return "/union-adp/zs/check-pay";
        }

        public String txnNo;//交易流水号
        public String txnAmt;//交易金额
        public String currencyCode;//交易币种

        //收款方信息
        @SerializedName("termId")
        public String tid;
        /**
         * Gson's SerializedName sets the JSON key, so mrchName is sent as payeeName, mrchID as id
         * and bankCardNo as accNo; renaming the Java field does not change the key that is sent.
         */
        @SerializedName("payeeName")
        public String mrchName;
        @SerializedName("id")
        public String mrchID;
        @SerializedName("merCatCode")
        public String mrchTypeCode;

        public String passwd;
        @SerializedName("payerName")
        public String realName;
        @SerializedName("accNo")
        public String bankCardNo;
        @SerializedName("mobile")
        public String phoneNo;
        @SerializedName("cardAttr")
        public String bankCardType;
        public String sourceIP;
        public String accountIdHash;
        public String couponInfo;
        public String deviceID;
        public String deviceType;
    }

    public static class Response extends BaseResponse {
    }
}
