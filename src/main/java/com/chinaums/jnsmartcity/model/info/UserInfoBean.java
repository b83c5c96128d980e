/*
 * Holds a user's profile and account data as plain String fields with a getter and setter for
 * each, and does no validation or conversion. Because it implements Serializable, a whole instance
 * can be passed through Java serialization.
 */
package com.chinaums.jnsmartcity.model.info;

import java.io.Serializable;

/**
 * Every field is a String, including status-like ones such as pwdStatus, identifyState,
 * accountState and isBlackUser, so callers must compare the text themselves.
 */
public class UserInfoBean implements Serializable {
    private String cardNo;
    private String certifName;
    private String phone;
    private String pwdStatus;
    private String sex;
    /**
     * usrSysId and userId are two separate fields with separate accessors, and neither is derived
     * from the other.
     */
    private String usrSysId;
    private String userId;
    private String accountNo;
    private String certifID;
    private String identifyState;
    private String appName;
    private String certifType;
    private String accountState;//账户状态
    private String isBlackUser; //是否账户黑名单

    public String getCertifName() {
        return certifName;
    }

    public void setCertifName(String certifName) {
        this.certifName = certifName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCertifID() {
        return certifID;
    }

    public void setCertifID(String certifID) {
        this.certifID = certifID;
    }

    public String getIdentifyState() {
        return identifyState;
    }

    public void setIdentifyState(String identifyState) {
        this.identifyState = identifyState;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCertifType() {
        return certifType;
    }

    public void setCertifType(String certifType) {
        this.certifType = certifType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsrSysId() {
        return usrSysId;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The setter for usrSysId sits after the userId accessors but writes only usrSysId.
     */
    public void setUsrSysId(String usrSysId) {
        this.usrSysId = usrSysId;
    }

    public String getPwdStatus() {
        return pwdStatus;
    }

    public void setPwdStatus(String pwdStatus) {
        this.pwdStatus = pwdStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    /**
     * Returns the stored text as it was set, not a boolean, and the value is null until
     * setIsBlackUser is called.
     */
    public String getIsBlackUser() {
        return isBlackUser;
    }

    public void setIsBlackUser(String isBlackUser) {
        this.isBlackUser = isBlackUser;
    }
}
