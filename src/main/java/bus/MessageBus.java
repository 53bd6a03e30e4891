package bus;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * Posts EventMessages on the default event bus, and registers the objects that receive them
 * (their @Subscribe onEventMainThread(EventMessage) methods).
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(String key) {
        post(key, null);
    }

    public static void post(String key, Object data) {
        EventBus.getDefault().post(new EventMessage(key, data));
    }

    /**
     * Hands a received message to a screen: the screen is finished when the message carries the
     * given key (a finished booking closes the booking screens still open).
     */
    public static void post(Activity activity, String key, EventMessage message) {
        if (activity != null && message != null && key.equals(message.getKey())) {
            activity.finish();
        }
    }

    /** Posts a message built by the caller, under its own key. */
    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    public static void postKey(String key) {
        post(key, null);
    }

    public static void postData(String key, Object data) {
        post(key, data);
    }

    public static void postWithData(String key, Object data) {
        post(key, data);
    }

    public static void postWithValue(String key, Object value) {
        post(key, value);
    }

    public static void postSticky(String key, Object data) {
        EventBus.getDefault().postSticky(new EventMessage(key, data));
    }

    public static void send(String key) {
        post(key, null);
    }

    public static void send(String key, Object data) {
        post(key, data);
    }

    public static void sendData(String key, Object data) {
        post(key, data);
    }

    public static void sendArgument(String key, String argument) {
        post(key, argument);
    }
}
