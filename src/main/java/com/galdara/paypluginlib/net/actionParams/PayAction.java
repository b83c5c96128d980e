package com.galdara.paypluginlib.net.actionParams;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.paypluginlib.net.base.VACommonResponse;

/**
 * Pays an order after SMS confirmation: with the account balance, or with a bound card (sale
 * type "1").
 */
public class PayAction {

    public static class RequestParam extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/va/pay";
        }

        public String mobileNo;
        public String authCode;
        public String passwd;
        public String acctNo;
        public String orderNo;
        public String saleType;
        public String bankCode;
        public String cardNo;
    }

    public static class ResponseContent extends VACommonResponse {
    }
}
