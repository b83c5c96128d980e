package com.dorsaza.opensdk.util;

import de.greenrobot.event.EventBus;

/**
 * The default event bus; subscribers receive events in their onEventMainThread methods.
 */
public class UmsEventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
