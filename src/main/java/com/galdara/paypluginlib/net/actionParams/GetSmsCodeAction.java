package com.galdara.paypluginlib.net.actionParams;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.paypluginlib.net.base.VACommonResponse;

/**
 * Sends the SMS code of a quick payment to the user's phone.
 */
public class GetSmsCodeAction {

    public static class RequestParam extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/va/sms/send";
        }

        public String mobileNo;
        public String saleType;
    }

    public static class ResponseContent extends VACommonResponse {
    }
}
