/*
 * Plain holders with public fields, passed between the pay processors and the app. A pay response
 * carries a result code, an optional transaction and extra key-value entries.
 */
package com.dorsaza.opensdk.load.process.delegate;

import com.dorsaza.opensdk.net.action.PayAction;

import java.util.Map;

public final class OpenPayDelegateParamDefined {

    public static class OpenPayRequest {
    }

    public static class OpenTransactionInfo {
        public String errCode;
        public String resultDesc;
        public String callResultStatus;
        public PayAction.PayResponse payResponse;
    }

    public static class OpenPayResponse {
        public int resultCode;
        public OpenTransactionInfo openTransactionResult;
        public Map<String, Object> openResponseMap;
    }
}
