package com.galdara.netconnect.actionParams;

/**
 * A request to the pay server, sent as JSON to the server's address followed by the action code.
 * Every request may name its user (loginName, userId) and the calling application (appName).
 */
public abstract class BaseRequestParams {
    public String loginName;
    public String userId;
    public String appName;

    public String getActionCode() {
        return "";
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
