package app.network;

/** The reply channel of a JavaScript bridge call. */
public interface JsCallback {
    /** Receives the data of the reply. */
    void onCallback(String data);

    /** Sends a reply; it arrives at onCallback. */
    default void onResult(String data) {
        onCallback(data);
    }
}
