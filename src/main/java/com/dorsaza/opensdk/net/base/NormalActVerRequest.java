package com.dorsaza.opensdk.net.base;

/**
 * A request to an action address of the backend, at a given action version.
 */
public abstract class NormalActVerRequest {

    public NormalActVerRequest() throws Exception {
    }

    public abstract String getActionUri();

    public abstract String getActionVersion();
}
