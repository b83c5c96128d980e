/*
 * Queries an order by merOrderId; the answer's Data holds only a status string.
 */
package com.galdara.paypluginlib.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

/**
 * The state of an Alipay order: status "1" is paid.
 */
public class AlipayResultQuery {

    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/netpay/query";
        }

        private String merOrderId;

        public void setMerOrderId(String merOrderId) {
            this.merOrderId = merOrderId;
        }
    }

    public static class ResponseParams extends HttpResponseParams<ResponseParams.Data> {

        public static class Data {
            private String status;

            /**
             * Returns text, so compare it as a string; for example, "1".equals(getStatus()) also
             * copes with a null status.
             */
            public String getStatus() {
                return status;
            }
        }
    }
}
