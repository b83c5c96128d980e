package com.dorsaza.opensdk.event.model;

/**
 * Posted when the back key is handed to the page instead of going back.
 */
public class AndroidBackEvent {
    private final String data;

    public AndroidBackEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
