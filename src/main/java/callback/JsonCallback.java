package callback;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import json.JsonUtils;

/**
 * The callback of a JSON request. Its type argument is the type the response body is parsed into
 * (a String gets the body as it is). The client calls {@link #deliver(String)} with the body,
 * {@link #fail(Throwable)} when the request fails, and {@link #finish()} at the end; these hand
 * over to the on... methods that subclasses override.
 */
public abstract class JsonCallback<T> {
    private final Context context;
    private final boolean showLoading;
    private final boolean cache;

    public JsonCallback(Context context) {
        this(context, true, false);
    }

    public JsonCallback(Context context, boolean showLoading) {
        this(context, showLoading, false);
    }

    public JsonCallback(Context context, boolean showLoading, boolean cache) {
        this.context = context;
        this.showLoading = showLoading;
        this.cache = cache;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isCache() {
        return cache;
    }

    /** The type argument given by the (anonymous) subclass. */
    public Type getResponseType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }

    @SuppressWarnings("unchecked")
    public T parseResponse(String body) {
        Type type = getResponseType();
        if (type == String.class) {
            return (T) body;
        }
        return JsonUtils.fromJson(body, type);
    }

    public void deliver(String body) {
        T result;
        try {
            result = parseResponse(body);
        } catch (RuntimeException e) {
            fail(e);
            return;
        }
        onResult(result);
    }

    public void fail(Throwable ex) {
        onRequestError(ex, false);
    }

    public void finish() {
        onFinished();
    }

    public void onResult(T result) {
        onSuccess(result);
    }

    public void onSuccess(T result) {
    }

    /** Returns true when the error was handled here; the default passes it to onError. */
    public boolean onRequestError(Throwable ex, boolean isOnCallback) {
        onError(ex, isOnCallback);
        return false;
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        onFailure(ex, isOnCallback);
    }

    public void onFailure(Throwable ex, boolean isOnCallback) {
        onErrorMessage(ex == null ? null : ex.getMessage(), true);
    }

    /** A failure the server answered with (its error code and message). */
    public void onError(String errorCode, String errorMessage) {
        onErrorMessage(errorMessage, true);
    }

    /** A response that parsed but tells of a failure. */
    public void onFailure(T response, String message) {
        onFail(response, message);
    }

    public void onFail(T response, String message) {
        onErrorMessage(message, true);
    }

    public void onErrorMessage(String message, boolean show) {
    }

    public void showLoading(String message, boolean isShowDialog) {
    }

    public void onFinished() {
        onFinish();
    }

    public void onFinish() {
    }
}
