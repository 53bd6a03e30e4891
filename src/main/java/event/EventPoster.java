package event;

/** Posts a MessageEvent of the given type, with optional data, on the default event bus. */
public final class EventPoster {

    private EventPoster() {
    }

    public static void post(String type) {
        post(type, null);
    }

    public static void post(String type, Object data) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(type, data));
    }
}
