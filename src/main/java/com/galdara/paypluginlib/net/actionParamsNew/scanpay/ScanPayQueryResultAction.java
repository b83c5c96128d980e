/*
 * Describes the call that asks for a scan-pay transaction's outcome. The request sends txnNo to
 * the payInfo path, and the response's data holds the original response code and message.
 */
package com.galdara.paypluginlib.net.actionParamsNew.scanpay;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

public class ScanPayQueryResultAction {

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/union-adp/zs/query/payInfo";
        }

        public String txnNo;
    }

    public static class Response extends BaseResponse {
        public DataBean data;
        public static class DataBean {

            public String origRespCode;
            public String origRespMsg;
        }
    }


}
