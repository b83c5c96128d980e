package com.galdara.paypluginlib.extInterface;

/**
 * The requests that a caller hands to ExtPPLAPI, as JSON (ExtPPLAPI.toPPLString) under "dataTag".
 */
public class ExtPPLRequest {

    /**
     * The user the request is for. appName names this plug-in to the pay server.
     */
    public static class CommonRequest {
        public static String appName = "paypluginlib";

        public String userId;
        public String userNo;
        public String userName;
        public String realName;
    }

    /**
     * A payment: amount (yuan) and order, the user's account, and a merchant code for each pay
     * way that the order may use (fast pay with bound cards, Alipay, UnionPay, WeChat).
     */
    public static class PayRequest extends CommonRequest {
        public String amount;
        public String billNo;
        public String accountNo;
        public String certType;
        public String certNo;
        public String appTag;
        public String tid;
        public String instMid;
        public String mcc;
        public String mrchName;
        public String merchantUserId;
        public String fastPayMrchCode;
        public String aliPayMrchCode;
        public String unionPayMrchCode;
        public String wxPayMrcCode;
    }

    /**
     * A payment by QR code; without one the code is scanned.
     */
    public static class ScanPayRequest extends PayRequest {
        public String qrcode;
    }

    /**
     * Binding a card: where the request comes from (sourceTag), the business and the card type.
     */
    public static class AddBankCardRequest extends CommonRequest {
        public String sourceTag;
        public String businessType;
        public String cardType;
    }

    public static class BankCardRequest extends AddBankCardRequest {
    }
}
