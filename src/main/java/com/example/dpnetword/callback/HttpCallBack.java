/*
 * Base for typed HTTP callbacks. Settings arrive through CallBackBuilder, and a progress dialog
 * may be shown during construction. onResponse passes the OkHttp response to the shared
 * ResponseHandler. RawResponseHandler reads and logs the body, hands it to handleBody and always
 * posts onFinished. JsonResponseHandler parses the body into T, notifies listeners, then routes by
 * state on the main thread: "11" is success, any other state is a business error with an optional
 * login redirect. execute runs a DataProvider on a worker thread and delivers its data unless the
 * real request already delivered, or the data equals the response last compared.
 */
package com.example.dpnetword.callback;

import logging.Logger;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.download.CallbackHelper;
import app.download.HttpLogger;
import app.http.HttpManager;

import com.alibaba.fastjson2.JSON;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.CertVerifier;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.TypeResolver;
import com.example.dpnetword.entity.BaseResponseEntity;

import netcallback.DialogHolder;
import netcallback.ProgressController;

import json.JsonUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

import org.jetbrains.annotations.Nullable;

public abstract class HttpCallBack<T> extends CallBackBase<T> {

    private static final String TAG = HttpCallBack.class.getSimpleName();
    protected boolean showDialog = false;
    /**
     * When true, JsonResponseHandler reports success for any state except a login-required one
     * whose state is not "11".
     */
    boolean cache = false;
    /**
     * Despite the name, shouldSkipCallback stores the last compared response string here, not a
     * request address; an empty value means nothing has been compared yet.
     */
    String url;
    /**
     * When false, RawResponseHandler skips preprocess; the constructor clears it for dialogType
     * 4097.
     */
    boolean cacheable = true;
    boolean notifyOnCache = true;
    List<ResultListener<T>> listeners;
    DataProvider<T> callback;
    /**
     * Volatile because onFinished sets it on the main thread while isStale reads it on the worker
     * thread started by execute.
     */
    volatile boolean finished;

    /**
     * Set to true only after JsonResponseHandler delivers a state-"11" response in non-cache mode;
     * isStale and shouldSkipCallback read it to drop provider data.
     */
    private boolean callbackCalled;
    /**
     * 4097 turns off cacheable and 4098 makes the dialog non-cancelable; -1 is the builder
     * default.
     */
    private int dialogType;

    public HttpCallBack(Context context) {
        this(context, true);
    }

    public HttpCallBack(Context context, boolean showDialog) {
        this(context, showDialog, false);
    }

    public HttpCallBack(Context context, boolean showDialog, boolean cache) {
        this(context, showDialog, cache, -1);
    }

    public HttpCallBack(Context context, boolean showDialog, boolean cache, int dialogType) {
        this(CallBackBuilder.create(context).setShowDialog(showDialog).setCache(cache).setDialogType(dialogType));
    }

    public HttpCallBack(CallBackBuilder callBackBuilder) {
        super();
        if (HttpManager.provider == null) {
            throw new RuntimeException(HttpManager.class.getSimpleName() + ".init is not called");
        }
        finished = false;

        this.contextRef = new WeakReference<>(callBackBuilder.context);
        this.showDialog = callBackBuilder.showDialog;
        this.cache = callBackBuilder.cache;
        this.dialogType = callBackBuilder.dialogType;
        this.progressListener = callBackBuilder.progressListener;

        // Without a supplied controller, a dialog is built from the builder's context, which may
        // be null, and wrapped in a DialogHolder before being shown.
        if (showDialog) {
            if (this.progressListener == null) {

                Dialog p = createDialog(this.contextRef.get());
                this.progressListener = new DialogHolder(p);
            }
            startProgress();
        }
        if (this.dialogType == 4097) {
            this.cacheable = false;
        }
    }

    static boolean isResponseStale(HttpCallBack httpCallBack) {
        return httpCallBack.isStale();
    }

    static String getTag2() {
        return TAG;
    }

    /**
     * True only when the request has finished and a success was already delivered. If finished is
     * true but callbackCalled is false, it returns false, so provider data still reaches the
     * caller.
     */
    private boolean isStale() {
        if (finished) {
            if (isCallbackCalled()) {
                Logger.debug("请求已结束,取消对比,丢弃缓存-->url:" + getRequest().getUrl());
                return true;
            }
            Logger.debug("请求结束，但前一次数据未回调，将回调缓存-->url:" + getRequest().getUrl());
        }
        return false;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the generic superclass of the runtime class and asks TypeResolver for HttpCallBack's
     * first type argument. For example, for an anonymous new HttpCallBack<Foo>(ctx){...}, the
     * generic superclass is HttpCallBack<Foo>.
     */
    public Type getResponseType(Class<?> subClass) {
        Type genericSuperClass = subClass.getGenericSuperclass();
        Type parameterizedType = TypeResolver.findGenericType(genericSuperClass, HttpCallBack.class, 0);
        Logger.verbose(String.format("url{%s}, subClass{%s}, genericSuperClass{%s}, parameterizedType{%s}", getRequest().getUrl(), subClass, genericSuperClass, parameterizedType));
        return parameterizedType;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public boolean isCallbackCalled() {
        return callbackCalled;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public T parseResponse(String s) {
        return parseResponseWithType(s, true);
    }

    /**
     * true selects JsonUtils, the default used by parseResponse; false selects fastjson2. The cast
     * to T is unchecked, so a type mismatch surfaces where the result is used.
     */
    public T parseResponseWithType(String s, boolean isJsonUtils) {
        Object r;
        if (isJsonUtils) {
            r = JsonUtils.fromJson(s, getResponseType(this.getClass()));
        } else {
            r = JSON.parseObject(s, getResponseType(this.getClass()));
        }
        if (r instanceof BaseResponseEntity) {
            ((BaseResponseEntity) r).setRawResponse(s);
        }
        return (T) r;
    }

    public void onError(Exception e) {
        // 主线程回调
    }

    public void onBusinessError(String data, String note) {
        // 主线程回调
    }

    public void runOnMain(Runnable runnable) {
        ThreadPoolHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallbackCalled(boolean callbackCalled) {
        this.callbackCalled = callbackCalled;
    }

    /**
     * Stores the provider and runs it on a pool thread. Null data delivers nothing and leaves the
     * progress dialog showing. Any exception is only logged, with no onFailure and no
     * stopProgress.
     */
    public HttpCallBack<T> execute(DataProvider<T> provider) {
        this.callback = provider;
        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    T data = provider.provide(HttpCallBack.this);
                    if (null != data) {
                        // Checked both before and after the comparison because the real response
                        // can finish on the main thread while this worker is still running.
                        if (isResponseStale(HttpCallBack.this)) {
                            return;
                        }
                        // Strings are compared as they are; any other data is serialized to JSON
                        // so the comparison is by content.
                        String uniqueString = data instanceof String ? (String) data : JSON.toJSONString(data);
                        final boolean skip = shouldSkipCallback(uniqueString);
                        if (isResponseStale(HttpCallBack.this)) {
                            return;
                        }
                        ThreadPoolHelper.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!skip) {
                                    CallbackHelper.notifySuccess(HttpCallBack.this, data);
                                }
                                // Progress is stopped even when the callback is skipped.
                                stopProgress();
                            }
                        });
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Logger.debug(e.getMessage());
                    }
                }
            }
        });
        return this;
    }

    public void showToast(String message, boolean prioritize) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    /**
     * Only certificate errors produce a toast; every other error is ignored here.
     */
    protected void handleError(Throwable e) {
        try {
            if (HttpLogger.isCertError(e)) {
                ToastUtils.show(CertVerifier.getErrorMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onFinished() {
        // Set before progress stops so that later isStale checks in execute see the request as
        // finished.
        finished = true;
        stopProgress();
    }

    @Override
    public void onFailure(Throwable e, boolean isOnCallback) {
        stopProgress();
        handleError(e);
    }

    @Override
    public void onCancelled(Exception e) {
        stopProgress();
        Logger.info("onCancelled, caused by " + e);
    }

    @Override
    public void onResponse(Response response) {
        stopProgress();
        // With no handler from the provider, the response is not processed and onFinished is not
        // called from this method.
        if (responseHandler != null) {
            responseHandler.handleResponse(this, response);
        }
    }

    @NonNull
    @Override
    protected final Dialog createDialog(Context context) {
        Dialog p = super.createDialog(context);
        // Any type other than 4098, including the default -1, leaves the dialog cancelable;
        // MyProgressDialog has its own setter.
        boolean cancelable = this.dialogType != 4098;
        if (p instanceof MyProgressDialog) {
            ((MyProgressDialog) p).setDialogCancelable(cancelable);
        } else {
            p.setCancelable(cancelable);
        }
        return p;
    }

    /**
     * The list is created lazily; listeners are called in insertion order by notifyListeners.
     */
    public synchronized HttpCallBack<T> addListener(ResultListener<T> resultListener) {
        if (listeners == null) {
            listeners = new LinkedList<>();
        }
        listeners.add(resultListener);
        return this;
    }

    // 返回值指示是否跳过后续回调
    public boolean shouldSkipCallback(String response) {
        // Returns true only when a success was already delivered and the response equals the
        // stored one. Example: the first call with "A" stores it and returns false. After
        // callbackCalled becomes true, "A" returns true, while "B" replaces the stored value with
        // "B" and returns false. Before any delivery, the result is always false.
        if (TextUtils.isEmpty(getUrl())) {// 不存在已回调的请求
            setUrl(response);
            Logger.warn("url=%s\n不存在旧数据, 需要回调", getRequest().getUrl());
            return false;
        }
        boolean sameUrl = getUrl().equals(response);
        if (!sameUrl) {
            setUrl(response);
        }
        boolean skip = isCallbackCalled();
        Logger.warn("url=%s\n存在旧数据, 新旧数据是否相等=%s, 旧数据是否已回调=%s, 新数据%s需要回调, callback=%s", getRequest().getUrl(), sameUrl, skip, skip ? "不" : "", this);
        if (skip) {
            return sameUrl;
        }
        return false;

    }

    /**
     * Runs on the caller's thread; handleBody calls it before switching to the main thread and
     * before checking state, so listeners also see business-error responses.
     */
    public void notifyListeners(String rawString, T data) {
        if (listeners != null) {
            for (ResultListener<T> listener : listeners) {
                listener.onResult(rawString, data);
            }
        }
    }

    /**
     * Defaults are showDialog true, cache false and dialogType -1.
     */
    public static class CallBackBuilder {
        Context context;
        boolean showDialog = true;
        ProgressController progressListener;
        boolean cache = false;
        int dialogType = -1;

        private CallBackBuilder(Context context) {
            this.context = context;
        }

        public static CallBackBuilder create(Context context) {
            return new CallBackBuilder(context);
        }

        public Context getContext() {
            return context;
        }


        public boolean getShowDialog() {
            return showDialog;
        }


        public CallBackBuilder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public CallBackBuilder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public CallBackBuilder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }
    }

    /**
     * P is the type onSuccess receives; the entity is cast to it without a check.
     */
    public static abstract class JsonResponseHandler<P> extends RawResponseHandler {
        @Nullable
        private <T> BaseResponseEntity<?> parseEntity(final String body, T result) {
            BaseResponseEntity<?> responseEntity;
            if (result instanceof BaseResponseEntity) {
                responseEntity = (BaseResponseEntity<?>) result;
            } else {
                responseEntity = JSON.parseObject(body, BaseResponseEntity.class);
            }
            responseEntity.setRawResponse(body);
            return responseEntity;
        }

        private static void onParseError(HttpCallBack httpCallBack, Exception e) {
            httpCallBack.onFailure(new Throwable(e), false);
        }

        @Override
        protected <T> void handleBody(final HttpCallBack<T> callback, final String body) {
            try {
                // Uses the fastjson2 path, unlike parseResponse, which uses JsonUtils.
                final T result = callback.parseResponseWithType(body, false);
                callback.notifyListeners(body, result);
                final BaseResponseEntity responseEntity = parseEntity(body, result);
                callback.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (responseEntity != null) {
                            responseEntity.setRawResponse(body);
                            String state = responseEntity.getState();
                            String note = responseEntity.getNote();
                            String tag = callback.getTag();
                            Context context = callback.getContext2();
                            // Cache mode does not set callbackCalled, so later provider data is
                            // not suppressed by this delivery.
                            if (callback.cache) {
                                boolean relocate = responseEntity.isNeedLogin();
                                if (!"11".equals(state) && relocate) {
                                    callback.showToast(note, true);
                                    onNeedLogin(context, callback, tag);
                                } else {
                                    CallbackHelper.notifySuccess(callback, result);
                                }
                            } else {
                                if ("11".equals(state)) {
                                    CallbackHelper.notifySuccess(callback, result);
                                    // Marking the callback as called makes isStale and
                                    // shouldSkipCallback drop matching provider data that arrives
                                    // later.
                                    callback.setCallbackCalled(true);
                                } else {
                                    boolean relocate = responseEntity.isNeedLogin();
                                    callback.showToast(note, relocate);
                                    callback.onBusinessError(body, note == null ? "" : note);
                                    if (relocate) {
                                        onNeedLogin(context, callback, tag);
                                    }
                                }
                            }
                            // Called for every parsed entity, whatever its state and whether or
                            // not login handling ran.
                            onSuccess(context, callback, (P) responseEntity);
                        } else {
                            callback.onFailure(new Throwable("Could not parse backend's return data"), false);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures reach onFailure on the main thread; onFinished is still posted by
                // handleResponse's finally block.
                callback.runOnMain(() -> onParseError(callback, e));
            }
        }

        protected abstract void onSuccess(Context context, HttpCallBack<?> callBack, P p);

        protected abstract void onNeedLogin(Context context, HttpCallBack<?> callBack, String actionId);
    }


    /**
     * Reads the body, optionally preprocesses it, logs it and passes it to handleBody. It always
     * posts onFinished to the main thread. The last response is kept in a field on the handler
     * instance.
     */
    abstract static class RawResponseHandler extends ResponseHandler {
        protected Response response;

        @Override
        <T> void handleResponse(final HttpCallBack<T> callback, Response response) {
            this.response = response;
            Request request = response.request();
            final String url = request.url().toString();
            try {
                // string() consumes the body, so it is read once here and passed along as text.
                String body = response.body().string();

                if (callback.cacheable) {
                    body = preprocess(callback, body);
                }
                logResponse(response, body, callback);
                handleBody(callback, body);
            } catch (SocketException | StreamResetException e) {
                Logger.debug("request cancel:" + url);
                if (e.getMessage() != null) {
                    Logger.debug(e.getMessage());
                }
                final Exception cancel = e;
                callback.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancelled(cancel);
                    }
                });
            } catch (Exception e) {
                // Any other failure is logged, then onError and onFailure run in that order on the
                // main thread.
                onRequestError(request, e);
                callback.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                        callback.onFailure(e, false);
                    }
                });
            } finally {
                // Runs on every path, including cancellation, so finished is set and progress
                // stopped.
                callback.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished();
                    }
                });
            }

        }

        /**
         * Identity by default; subclasses may rewrite the body, and it is skipped when the
         * callback is not cacheable.
         */
        protected String preprocess(HttpCallBack<?> callback, String oldString) {
            return oldString;
        }

        protected abstract <T> void handleBody(HttpCallBack<T> callback, String body);

        protected void onRequestError(Request request, Exception e) {
            HttpLogger.logError(getTag2(), request, e);
        }

        protected <T> void logResponse(Response response, String body, HttpCallBack<T> callback) {
            HttpLogger.logResponse(getTag2(), response, body, callback);
        }
    }


    public abstract static class ResponseHandler {

        abstract <T> void handleResponse(HttpCallBack<T> httpCallBack, Response response);
    }

    public interface ResultListener<T> {
        void onResult(String rowData, T data);
    }

    /**
     * execute invokes provide on a worker thread; returning null means nothing is delivered.
     */
    public interface DataProvider<T> {
        T provide(HttpCallBack<T> callback);
    }

}
