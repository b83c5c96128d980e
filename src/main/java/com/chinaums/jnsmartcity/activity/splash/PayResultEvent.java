package com.chinaums.jnsmartcity.activity.splash;

/**
 * A payment's result code ("0000" is success), posted to the page that waits for it.
 */
public class PayResultEvent {
    private final String params;

    public PayResultEvent(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
