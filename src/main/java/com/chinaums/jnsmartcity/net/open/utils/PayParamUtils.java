/*
 * Keeps a fixed table of six operation keys mapped to code strings, and builds transaction-result
 * objects for the open payment delegate from three given strings.
 */
package com.chinaums.jnsmartcity.net.open.utils;

import com.dorsaza.opensdk.load.process.delegate.OpenPayDelegateParamDefined;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParamUtils {
    /**
     * LinkedHashMap keeps the keys in insertion order; the static block fills it once, when the
     * class loads.
     */
    private static Map<String, String> dataHeaderMap = new LinkedHashMap<>();

    static {
        dataHeaderMap.put("query", "CP01K1CP0000800_1101");
        dataHeaderMap.put("order", "CP01K1CP0000800_1102");
        dataHeaderMap.put("pay", "CP01K1CP0000800_1103");
        dataHeaderMap.put("coupon", "CP01K1CP0000800_1104");
        dataHeaderMap.put("info", "CP01K1CP0000800_1105");
        dataHeaderMap.put("notify", "CP01K1CP0000800_1106");
    }

    /**
     * Returns a new object on each call and stores the three arguments exactly as given, null
     * included.
     */
    public static OpenPayDelegateParamDefined.OpenTransactionInfo getOpenTransactionResult(String errCode, String resultDesc, String callResultStatus) {
        OpenPayDelegateParamDefined.OpenTransactionInfo info = new OpenPayDelegateParamDefined.OpenTransactionInfo();
        info.errCode = errCode;
        info.resultDesc = resultDesc;
        info.callResultStatus = callResultStatus;
        return info;
    }
}
