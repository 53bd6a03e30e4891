package com.lantavo.intlapp.utils.event;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/** Posts EventMessages on the default event bus. */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    public static void post(String key) {
        EventBus.getDefault().post(new EventMessage(key));
    }

    public static void postEvent(String key) {
        post(key);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
