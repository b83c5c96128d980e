/*
 * Request and response for unbinding a card. The request carries the user, account, bank, card and
 * password as public fields. The response adds nothing to VACommonResponse.
 */
package com.galdara.paypluginlib.net.actionParams;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.paypluginlib.net.base.VACommonResponse;

/**
 * Removes a bound card of the user, confirmed with the payment password.
 */
public class UnBindCardAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/va/card/unbind";
        }

        public String userNo;
        public String acctNo;
        public String bankCode;
        public String cardNo;
        public String passwd;
    }

    public static class Response extends VACommonResponse {
    }
}
