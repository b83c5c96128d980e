/*
 * Constants grouped in nested classes. They hold storage and extra keys, payment-choice codes,
 * environment names, business codes, check types and a help-code extra key. Common reads
 * Environment.PROD as its default environment and uses KEY_HELPCODE as an Intent extra key.
 * NativeInterceptionControl uses two of the business codes as map keys. The values are plain
 * strings or ints, so lookups elsewhere compare these exact texts.
 */
package com.chinaums.jnsmartcity.cons;

public class Consts {
    public static final String TRANSACTION_INFO = "TransactionInfo";
    public static final String TRANSACTION_INFO_LIST = "TransactionInfoList";
    public static final String TRANSACTION_INFO_BASIC = "TransactionInfoBasic";
    // 第一次启动app sp标志
    public static final String CHECK_FIRST_STARTUP = "CHECK_FIRST_STARTUP";

    /**
     * Integer transaction type, separate from the string codes in PayCode.
     */
    public static class TRANSACTION_TYPE {
        public static final int BOXPAY = 1;// 扫码支付
    }

    /**
     * Choice codes form a hierarchy. A base code such as "1" has "-1" and "-2" variants, so "1-1"
     * is credit and "1-2" is debit. Codes "21" to "25" cover the cashier-desk choices.
     */
    public static class PayCode {
        public static final String BOXPAY_CHOICE = "0"; // 云闪付
        public static final String AUTH_CHOICE = "1";// 交易类型：消费
        public static final String CREDIT_CHOICE = "1-1";// 消费信用卡
        public static final String DEBIT_CHOICE = "1-2";// 消费借记卡
        public static final String FAST_CHOICE = "2";// 快捷消费
        public static final String FAST_CREDIT_CHOICE = "2-1";// 快捷消费信用卡
        public static final String FAST_DEBIT_CHOICE = "2-2";// 快捷消费借记卡
        public static final String LSHARE_CHOICE = "3";// 交易类型：储值
        public static final String NEWCARDPAY_CHOICE = "4";// 交易类型：新版消费<电子卡\><密写卡\><离线支付\>
        public static final String NEWCARDPAY_CREDIT_CHOICE = "4-1";// 刷卡信用卡
        public static final String NEWCARDPAY_DEBIT_CHOICE = "4-2";// 刷卡借记卡
        public static final String ICCARD_BTBOXPAY_CHOICE = "5";//交易类型:用户二维码
        public static final String NEWQUICKPAY_CHOICE = "6";// 交易类型：微信或支付宝退货
        public static final String NEWQUICKPAY_CREDIT_CHOICE = "6-1";// 微信或支付宝退货信用卡
        public static final String NEWQUICKPAY_DEBIT_CHOICE = "6-2";// 微信或支付宝退货借记卡
        public static final String PAYCENTER_SWIPECARD_CHOICE = "21";// 交易类型：收银台消费刷卡
        public static final String PAYCENTER_ICCARD_CHOICE = "22";// 收银台消费IC卡
        public static final String PAYCENTER_ACC_CHOICE = "23";// 收银台消费帐号
        public static final String PAYCENTER_CARDNO_CHOICE = "24";// 收银台消费卡号
        public static final String PAYCENTER_CARDNO_CREDIT_CHOICE = "24-1";// 收银台卡号信用卡
        public static final String PAYCENTER_CARDNO_DEBIT_CHOICE = "24-2";// 收银台卡号借记卡
        public static final String PAYCENTER_QUICKPAY_CHOICE = "25";// 收银台快捷消费
        public static final String PAYCENTER_QUICKPAY_CREDIT_CHOICE = "25-1";// 收银台快捷银行卡(信用卡)
        public static final String PAYCENTER_QUICKPAY_DEBIT_CHOICE = "25-2";// 收银台快捷银行卡(借记卡)
        public static final String PAYEDQUERYCARD_CHOICE = "10";// 交易类型：已付款查询带刷卡
        public static final String PAYEDQUERYNOCARD_CHOICE = "11";// 交易类型：已付款查询免刷卡
        public static final String BOXQUERY_CHOICE = "9";// 交易类型：二维码已付款查询
    }

    /**
     * Unlike the other groups, these fields are not final, so any code can reassign them.
     */
    public static class Environment {
        public static String PROD = "PROD";
        public static String UAT = "UAT";
        public static String TEST = "TEST";
    }

    public static class HelpURL {
        // 用户服务协议
        public static final String USER_PROTOCAL = "https://agreement.example/Info/1411062";
        public static final String DONGYING_REGISTER_HELP_INSTRUCTION_URL = "";
        public static final String DONGYING_REGISTER_PROTOCOL_URL = "";
    }

    /**
     * Values mix underscore and hyphen forms and do not always repeat the constant's name. Callers
     * should compare through these constants rather than retyping the text.
     */
    public static class BizCode {
        public static final String BIZ_NATIONAL_ESSC = "BIZ_NATIVE_ESSC";
        public static final String BIZ_NATIONAL_9588 = "BIZ_NATIONAL_9588";
        public static final String BIZ_LOCAL_SD_JN_HYJN = "BIZ-LOCAL-SD_JN-HYJN";

        // 公交小程序
        public static final String BIZ_NATIONAL_BUS1 = "BIZ-LOCAL-ZHCS-GJCC";
        public static final String BIZ_NATIONAL_BUS2 = "BIZ-LOCAL-CHCS-SMCC";
        public static final String BIZ_NATIONAL_BUS3 = "BIZ-LOCAL-ZHCS-SMCC2";
        public static final String BIZ_LOCAL_SD_JN_QMH = "BIZ-NATIONAL-QMH";//全民惠
        public static final String BIZ_LOCAL_EKAIPIAO = "BIZ-LOCAL-EKAIPIAO";//电子开票
        //开放平台
        public static final String BIZ_NATIONAL_H5_YYTW = "BIZ-NATIONAL-H5-YYTW";
        public static final String BIZ_NATIONAL_H5_REMAI = "BIZ-NATIONAL-H5-REMAI";//热卖H5
        public static final String BIZ_NATIONAL_H5_HAITAO = "BIZ-NATIONAL-H5-HAITAO";//海淘H5
        public static final String BIZ_NATIONAL_DHJT_MY_SENDS = "BIZ_NATIONAL_DHJT_MY_SENDS";
        //积分
        public static final String BIZ_NATIONAL_INTEGRAL = "BIZ_NATIONAL_INTEGRAL";
    }

    public static class OpenConf {
        public static final String SYS_CODE = "53005000";
    }

    public static class CheckType {
        public static final String NOT_CHECK = "not_check";
        public static final String CHECKIDCERTIFICATION = "checkIdCertification";
    }

    /**
     * The key under which Common passes MainWebActivity.TITLE_CUSTOM to the web activity.
     */
    public static class PublicConstants {
        public static final String KEY_HELPCODE = "helpCode";
    }
}
