/*
 * RequestHandler that ignores its input data and gives any non-null callback the same fixed
 * response string.
 */
package app.network;

public  class DefaultRequestHandler implements RequestHandler {

    String name = "DefaultHandler";

    @Override
    public void handle(String data, JsCallback callback) {
        if(callback != null) {
            callback.onResult("DefaultHandler response data");
        }
    }
}
