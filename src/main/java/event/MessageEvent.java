package event;

/** A message posted by event.EventPoster: its type names the event, and it may carry data. */
public class MessageEvent extends EventMessage {

    public MessageEvent(String type) {
        super(type);
    }

    public MessageEvent(String type, Object data) {
        super(type, data);
    }
}
