/*
 * Plain record of a user's profile, address, certificate, account, login and verification state,
 * with every field a public String and no behavior. ExtPPLAPI.setSessionInfo fills only userId,
 * userNo, loginName, phoneNo and realName from the caller's request, so the other fields of that
 * session user stay null.
 */
package com.galdara.paypluginlib.model.info;

/**
 * 用户信息
 */
public class UserInfo {

    public String userId;

    public String userNo;

    public String userType;

    public String loginName;

    public String nickname;

    public String name;

    public String userSource;

    public String gender;

    public String bornDate;

    public String stateCode;

    public String districtCode;

    public String cityCode;

    public String provinceCode;

    public String zip;

    public String address;

    public String district;

    public String city;

    public String province;

    public String state;

    public String certType;

    public String certNo;

    public String departNo;

    public String bankId;

    public String bankName;

    public String cardNo;

    public String realName;

    /**
     * ExtPPLAPI puts the caller's userName here as well as in loginName.
     */
    public String phoneNo;

    public String email;

    public String failCount;

    public String lstFailIp;

    public String lstSuccIp;

    public String lstFailTime;

    public String lstSuccTime;

    public String userStat;

    public String accountNo;

    public String accountStat;

  /**
   * 是否风控用户
   */
  public String isRiskUser;

    public String pinFlag;

    public String strongPwdFlag;

    public String instNo;

    public String mobileLoginStat;

    public String nameLoginStat;

    public String emailLoginStat;

    public String mobileValidStat;

    public String emailValidStat;

    public String identityValidStat;

    public String loginGreeting;

    public String dcType;

    public String prop1;

    public String regTime;

    public String activeTime;

    public String regIp;

    public String serial;


    public String idCardStat;




}
