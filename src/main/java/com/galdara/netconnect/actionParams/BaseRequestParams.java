package com.galdara.netconnect.actionParams;

/**
 * A request to the pay server, sent as JSON to the server's address followed by the action code.
 */
public abstract class BaseRequestParams {

    public String getActionCode() {
        return "";
    }
}
