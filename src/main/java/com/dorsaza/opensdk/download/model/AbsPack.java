package com.dorsaza.opensdk.download.model;

/**
 * A pack of business resources: its code, name, params (JSON text) and the address of its files.
 */
public abstract class AbsPack extends Resource {
    public String code;
    public String name;
    public String params;
    public String resUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    public String getResUrl() {
        return resUrl;
    }
}
