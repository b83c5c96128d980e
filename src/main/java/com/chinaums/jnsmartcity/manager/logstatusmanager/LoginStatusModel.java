/*
 * Two-value login status shared by the manager and its observers.
 */
package com.chinaums.jnsmartcity.manager.logstatusmanager;

/**
 * 功能：账户状态
 */
public class LoginStatusModel {

    public enum eLoginStatus {
        LOG_IN, LOG_OUT
    }
}
