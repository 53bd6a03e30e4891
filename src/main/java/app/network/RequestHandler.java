/*
 * Contract for handling a data string and reporting a result through the given JsCallback.
 */
package app.network;

public interface RequestHandler {
    void handle(String data, JsCallback callback);
}
