package netcallback;

import okhttp3.Response;

/**
 * What a request reports back: the raw response (on the network thread), the parsed result, a
 * failure or a cancel, and always onFinished last.
 */
public interface Callback<T> {
    /** Download callbacks get their file through onFileSuccess instead, so this may stay empty. */
    default void onSuccess(T result) {
    }

    void onResponse(Response response);

    /** Any failure: transport, status or parse. */
    void onFailure(Throwable e, boolean isOnCallback);

    /** A transport failure; it is a failure like any other unless a callback says otherwise. */
    default void onError(Throwable e, boolean isOnCallback) {
        onFailure(e, isOnCallback);
    }

    void onCancelled(Exception e);

    /** A result read from the cache, before or instead of the network one. */
    default void onCacheResult(T result, boolean fromCache) {
    }

    void onFinished();

    /** The end of a request with its body and whether it succeeded; a hook, empty by default. */
    default void onFinish(String body, boolean isSuccess) {
    }
}
