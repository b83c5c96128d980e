package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * Pays an order with a bound card, confirmed by the payment password. Code 5012: the card is not
 * signed for quick pay.
 */
public class QuickPayAction {

    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/quickpay/pay";
        }

        public String sysUserName;
        public String bankCode;
        public String cardNo;
        public String transAmt;
        public String mcc;
        public String mrchName;
        public String mrchCode;
        public String passwd;
        public String mrchOrderNo;
    }

    public static class ResponseContent extends BaseResponse {
    }
}
