/*
 * Handle for a running request, used to cancel it or check its state.
 */
package app.http;

public interface HttpTask {

    void cancel();

    boolean isCancelled();

    boolean isDone();

}
