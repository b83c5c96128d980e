package com.dorsaza.opensdk.event;

/**
 * A plain message posted on the event bus.
 */
public class MesEvent {
}
