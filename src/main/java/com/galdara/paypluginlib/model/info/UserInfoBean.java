/*
 * Pairs an account record with a user record. Both references may be null: the no-arg constructor
 * leaves them unset, and the setters assign any value given.
 */
package com.galdara.paypluginlib.model.info;

public class UserInfoBean {
    private AccountSysInfoBean dyAccountInfo ;
    private UserSysInfoBean dyUserInfo ;

    public UserInfoBean(AccountSysInfoBean dyAccountInfo, UserSysInfoBean dyUserInfo) {
        this.dyAccountInfo = dyAccountInfo;
        this.dyUserInfo = dyUserInfo;
    }

    public UserInfoBean() {
    }

    public AccountSysInfoBean getDyAccountInfo() {
        return dyAccountInfo;
    }

    public void setDyAccountInfo(AccountSysInfoBean dyAccountInfo) {
        this.dyAccountInfo = dyAccountInfo;
    }

    public UserSysInfoBean getDyUserInfo() {
        return dyUserInfo;
    }

    public void setDyUserInfo(UserSysInfoBean dyUserInfo) {
        this.dyUserInfo = dyUserInfo;
    }


}
