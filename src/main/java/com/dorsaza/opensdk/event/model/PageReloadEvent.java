/*
 * An immutable event that carries one event name, set once when it is made.
 */
package com.dorsaza.opensdk.event.model;

public class PageReloadEvent {
    private final String eventName;

    public PageReloadEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
