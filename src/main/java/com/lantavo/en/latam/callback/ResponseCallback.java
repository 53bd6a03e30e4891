package com.lantavo.en.latam.callback;

import android.content.Context;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.example.dpnetword.callback.HttpCallBack;

/**
 * Callback of the older request API (HttpClient + HttpRequest). Each screen overrides the hooks it
 * needs: success delivers the parsed body (usually the raw JSON text), a business error (state not
 * "11") delivers the server's errorCode and note, a transport or parse failure delivers the
 * Throwable, and the finish hooks run last.
 */
public abstract class ResponseCallback<T> extends HttpCallBack<T> {

    public ResponseCallback(Context context) {
        super(context);
    }

    public ResponseCallback(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    public ResponseCallback(Context context, boolean showDialog, boolean cache) {
        super(context, showDialog, cache);
    }

    public ResponseCallback(Context context, boolean showDialog, boolean cache, int dialogType) {
        super(context, showDialog, cache, dialogType);
    }

    @Override
    public void onSuccess(T result) {
        onSuccess(result, null);
        onCompleted(result);
    }

    public void onSuccess(T result, String message) {
    }

    public void onCompleted(T data) {
    }

    /** body is the whole response text, note the server's message. */
    @Override
    public void onBusinessError(String body, String note) {
        super.onBusinessError(body, note);
        String code = null;
        try {
            JSONObject json = JSON.parseObject(body);
            if (json != null) {
                code = json.getString("errorCode");
                if (code == null) {
                    code = json.getString("state");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showNote(note);
        showErrorMessage(note);
        onFailureData(body);
        onFailure(code, note);
        onFail(code, note);
        onError(code, note);
        onError(note);
        onErrorResponse(body, note);
        onResponseError(code, note);
        onServerError(code, note);
    }

    public void showNote(String note) {
    }

    public void showErrorMessage(String error) {
    }

    public void onFailureData(String data) {
    }

    public void onFailure(String code, String message) {
    }

    public void onFail(String code, String message) {
    }

    public void onError(String code, String message) {
    }

    public void onError(String message) {
    }

    public void onErrorResponse(String code, String message) {
    }

    public void onResponseError(String code, String message) {
    }

    public void onServerError(String code, String message) {
    }

    private boolean inFailure;

    /** A transport failure goes the way of any other failure. */
    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        if (!inFailure) {
            onFailure(e, isOnCallback);
        }
    }

    /** A transport or parse failure; screens hear of it through onError or onException. */
    @Override
    public void onFailure(Throwable e, boolean isOnCallback) {
        super.onFailure(e, isOnCallback);
        inFailure = true;
        try {
            onError(e, isOnCallback);
        } finally {
            inFailure = false;
        }
        onException(e, isOnCallback);
        if (e instanceof Exception) {
            onFailure((Exception) e);
            onException((Exception) e);
        }
    }

    public void onException(Throwable e, boolean isOnCallback) {
    }

    public void onFailure(Exception e) {
    }

    public void onException(Exception e) {
    }

    @Override
    public void onFinished() {
        super.onFinished();
        onFinish();
        onComplete();
    }

    public void onFinish() {
    }

    public void onComplete() {
    }
}
