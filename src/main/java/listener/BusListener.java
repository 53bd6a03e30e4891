package listener;

/**
 * A listener a screen registers on the event bus under its tag; screens keep it to unregister it
 * (bus.EventBusHelper.unregister) when they close.
 */
public interface BusListener {
}
