package com.galdara.paypluginlib.model.info;

/**
 * The user as the user system knows them (held by UserInfoBean).
 */
public class UserSysInfoBean {
}
