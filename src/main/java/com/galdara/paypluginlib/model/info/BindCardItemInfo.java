/*
 * Serializable record with only public fields for one entry in a card or pay-option list: card,
 * bill-date and reminder fields as strings, a selection flag, an ordering number and a pay type.
 */
package com.galdara.paypluginlib.model.info;

import java.io.Serializable;

public class BindCardItemInfo implements Serializable {
    private static final long serialVersionUID = -6600996545020902774L;
    public String bankName;
    public String bankCardNo;
    public String bindDate;
    public String boundSource;//绑卡来源
    public String bankCode;
    public String cardPhone;

    public String debitCreditFlag;
    public String swingCardFlag;
    public String dueDate;
    public String isDueDateNotice;
    public String settleDate;

    public String isSettleDateNotice;
    public String invoiceAmount;
    public String remindDay;
    public String limitVal;

    //临时变量，用来控制选中状态, 0未选中，1选中
    public int select = 0;
    public Object limitDetail;//限额信息
    //银行卡用途，01：取现;02：消费
    public String useType;
    public int cardOrder;
    //支付类型 0：信用卡or甜橙宝  1：余额宝  2：支付宝 3：微信 4 银联闪付
    public int payType = 0;
    public static final int CARD_PAY_TYPE = 0;//信用卡or甜橙宝
    public static final int YE_PAY_TYPE = 1;//余额宝
    public static final int ZF_PAY_TYPE = 2;//支付宝
    public static final int WX_PAY_TYPE = 3;//微信
    public static final int YSF_PAY_TYPE = 4;//银联闪付

    public String jsonStr;
}
