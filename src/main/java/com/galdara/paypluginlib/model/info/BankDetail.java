/*
 * Serializable bank-card record whose natural order puts the most recently bound card first.
 */
package com.galdara.paypluginlib.model.info;

import java.io.Serializable;

public class BankDetail implements Serializable,Comparable<BankDetail> {
    private static final long serialVersionUID = 1L;
    // 银行卡号
    public String bankCardNo;

    public String customCardAlias;
    // 银行的名称
    public String bankName;
    // 银行的大类 一般是可以根据这个取出图标
    public String bankCode;
    //绑卡时间
    public String boundTime;

    //是否是 信用卡 "0":储蓄卡  "1"：信用卡      "2":商业贷记卡
    public String cardType;
    //剩余交易次数
    public String transCount;

    // 按绑卡时间倒序排列
    @Override
    public int compareTo(BankDetail another) {
        // Negates String order on boundTime. For "A" and "B", "A".compareTo("B") is negative, so
        // negating it puts "B" first. Text order matches time order only when all values share one
        // fixed-width format, and a null boundTime on either side throws NullPointerException.
        return -this.boundTime.compareTo(another.boundTime);
    }
}
