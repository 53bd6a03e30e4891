/*
 * Starts a prepared request and returns a handle for cancelling it.
 */
package app.http;

public interface RequestCall {
    HttpTask execute();
}
