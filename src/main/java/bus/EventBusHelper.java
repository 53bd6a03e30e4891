package bus;

import org.greenrobot.eventbus.EventBus;

/** Unregisters a screen from the default event bus. */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Unregisters the subscriber; the tag and listener it was registered with go with it. */
    public static void unregister(Object subscriber, String tag, Object listener) {
        INSTANCE.unregister(subscriber);
    }
}
