package event;

/**
 * A message posted on the app's event bus (see bus.MessageBus): its key names the event, and it may
 * carry data. The other names of the key (name, type, action, ...) and of the data (value, payload,
 * argument) are the names its receivers read them by.
 */
public class EventMessage {
    private String key;
    private Object data;

    public EventMessage() {
    }

    public EventMessage(String key) {
        this.key = key;
    }

    public EventMessage(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return key;
    }

    public void setName(String name) {
        this.key = name;
    }

    public String getType() {
        return key;
    }

    public void setType(String type) {
        this.key = type;
    }

    public String getAction() {
        return key;
    }

    public void setAction(String action) {
        this.key = action;
    }

    public String getMessage() {
        return key;
    }

    public void setMessage(String message) {
        this.key = message;
    }

    public String message() {
        return key;
    }

    public String getMsg() {
        return key;
    }

    public String getEvent() {
        return key;
    }

    public String getEventName() {
        return key;
    }

    public String getTag() {
        return key;
    }

    public String getId() {
        return key;
    }

    public void setId(String id) {
        this.key = id;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getValue() {
        return data;
    }

    public void setValue(Object value) {
        this.data = value;
    }

    public Object getPayload() {
        return data;
    }

    /** The data as text (for messages sent with a string argument). */
    public String getArgument() {
        return data == null ? null : data.toString();
    }

    public String getCode() {
        return getArgument();
    }

    @Override
    public String toString() {
        return "EventMessage{key='" + key + "', data=" + data + '}';
    }
}
