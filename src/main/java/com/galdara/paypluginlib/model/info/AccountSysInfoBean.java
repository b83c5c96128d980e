/*
 * Serializable and Parcelable record of one customer's account: account number and state,
 * real-name and certificate data, block status, a second set of dyb account fields, and a private
 * name and number pair. Every field is a String. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, and CREATOR rebuilds instances from a Parcel. Getters and
 * setters only read and assign the fields.
 */
package com.galdara.paypluginlib.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccountSysInfoBean implements Serializable,Parcelable {
    /**
     * Fixed ID that keeps Java-serialized forms readable while the class changes. Changing it
     * makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = -2485843161467148135L;

    public String customerId;//客户id
    public String accountNo;//账户号码，虚拟卡号
    public String accountState;//账户当前状态。Normal、Abnormal、Destroy	正常、异常、销户
    public String userRealName;//账户创建时实名动作的真实用户姓名
    public String realnameState;//客户渠道实名状态 0未实名，1已实名 即"该客户的在自己渠道上的实名情况"
    public String certifType;//客户当前实名认证的证件类型
    public String certifNo;//客户当前实名认证的证件号
    public String cardNo;
    public String isBlack;//是否已经被拉黑
    public String reason;//拉黑原因
    public String dybAccountNo;//dyb账户号
    public String dybAccountState;//dyb账户状态
    public String dybRealNameState;// dyb实名状态

    public String getDybAccountNo() {
        return dybAccountNo;
    }

    public void setDybAccountNo(String dybAccountNo) {
        this.dybAccountNo = dybAccountNo;
    }

    public String getDybAccountState() {
        return dybAccountState;
    }

    public void setDybAccountState(String dybAccountState) {
        this.dybAccountState = dybAccountState;
    }

    public String getDybRealNameState() {
        return dybRealNameState;
    }

    public void setDybRealNameState(String dybRealNameState) {
        this.dybRealNameState = dybRealNameState;
    }

    /**
     * These two are private, unlike the other fields, but they come first in the parcel order.
     */
    private String userName;// 姓名
    private String userNo;// 身份证

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return this.userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getRealnameState() {
        return realnameState;
    }

    public void setRealnameState(String realnameState) {
        this.realnameState = realnameState;
    }

    public String getCertifType() {
        return certifType;
    }

    public void setCertifType(String certifType) {
        this.certifType = certifType;
    }

    public String getCertifNo() {
        return certifNo;
    }

    public void setCertifNo(String certifNo) {
        this.certifNo = certifNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: userName, userNo, then
     * customerId through reason, then the three dyb fields. A field added on only one side, or at
     * a different position, shifts every later value into the wrong field.
     */
    protected AccountSysInfoBean(Parcel in) {
        userName = in.readString();
        userNo = in.readString();
        customerId = in.readString();
        accountNo = in.readString();
        accountState = in.readString();
        userRealName = in.readString();
        realnameState = in.readString();
        certifType = in.readString();
        certifNo = in.readString();
        cardNo = in.readString();
        isBlack = in.readString();
        reason = in.readString();
        dybAccountNo = in.readString();
        dybAccountState = in.readString();
        dybRealNameState = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userNo);
        dest.writeString(customerId);
        dest.writeString(accountNo);
        dest.writeString(accountState);
        dest.writeString(userRealName);
        dest.writeString(realnameState);
        dest.writeString(certifType);
        dest.writeString(certifNo);
        dest.writeString(cardNo);
        dest.writeString(isBlack);
        dest.writeString(reason);
        dest.writeString(dybAccountNo);
        dest.writeString(dybAccountState);
        dest.writeString(dybRealNameState);
    }

    /**
     * Android's Parcelable mechanism finds this static field by its name, CREATOR, to rebuild
     * instances.
     */
    public static final Creator<AccountSysInfoBean> CREATOR = new Creator<AccountSysInfoBean>() {
        @Override
        public AccountSysInfoBean createFromParcel(Parcel in) {
            return new AccountSysInfoBean(in);
        }

        @Override
        public AccountSysInfoBean[] newArray(int size) {
            // The new array holds nulls; the framework fills it.
            return new AccountSysInfoBean[size];
        }
    };
}
