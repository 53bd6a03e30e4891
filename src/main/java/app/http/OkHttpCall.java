/*
 * Sends one HTTP request through OkHttp and delivers the outcome to a CallBackBase. A base client
 * is built lazily and shared; each execute derives its own builder from it with timeouts, optional
 * certificate pinning and interceptors. It then builds the POST, GET or DOWNLOAD request from
 * RequestParams. The call is enqueued asynchronously, and the LifecycleHelper wrapper is given to
 * the callback and returned. Completion handlers clear the callback's dialog, record the URL as
 * cache key, dispatch the result and drop the call from lifecycle tracking.
 */
package app.http;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.download.HttpLogger;
import app.download.LifecycleHelper;
import app.download.RequestHeaderProvider;
import app.download.SignedHeaderProvider;

import logging.Logger;

import com.lantavo.intlapp.utils.CertVerifier;
import com.lantavo.intlapp.utils.CollectionUtils;
import com.lantavo.intlapp.utils.ThreadUtils;
import com.example.dpnetword.callback.CallBackBase;
import com.fullstory.FS;
import com.google.android.gms.security.ProviderInstaller;

import interceptor.CommonParamsInterceptor;
import interceptor.RetryInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpCall implements RequestCall {
    /**
     * Used both to create JSON bodies and to detect JSON requests in execute, where it is compared
     * with the params' media type.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String TAG = "i";
    /**
     * Shared by every call and built once in getClient. Per-request changes go to a builder
     * derived from it.
     */
    private static OkHttpClient client;
    RequestParams params;
    CallBackBase<?> callback;
    String method;

    public OkHttpCall(String method, RequestParams params, CallBackBase<?> callback) {
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * 应用拦截器
     */
    private void applyInterceptors(OkHttpClient.Builder builder, SparseArray<LinkedList<Interceptor>> sparseArray) {
        // Sparse-array keys are insertion positions in the builder's application interceptor list,
        // visited in ascending key order. A key at or past the starting count appends, and zero or
        // negative prepends. Anything between inserts at that index, and front or middle inserts
        // raise the count. Example: list [A,B] with entries {0:[X], 1:[Y], 9:[Z]} puts X at 0 for
        // [X,A,B] and count 3. Y then goes in at 1 for [X,Y,A,B] and count 4, and Z is appended
        // for [X,Y,A,B,Z].
        if (CollectionUtils.isEmptySparseArray(sparseArray))
            return;

        List<Interceptor> interceptors = builder.interceptors(); // 应用拦截器
        int initialSize = interceptors.size();
        int length = sparseArray.size();
        for (int i = 0; i < length; i++) {
            int index = sparseArray.keyAt(i);
            LinkedList<Interceptor> element = sparseArray.valueAt(i);
            if (CollectionUtils.isEmptyCollection(element)) {
                continue;
            }

            if (index >= initialSize) {
                interceptors.addAll(element);
            } else if (index <= 0) { // 放在第一位
                interceptors.addAll(0, element);
                initialSize += element.size();
            } else {
                interceptors.addAll(index, element);
                initialSize += element.size();
            }
        }
    }

    /**
     * Copies non-null params into the given builder. File values, and File elements of an
     * Object[], become file parts only for a multipart builder. String, Number and Boolean values
     * become form fields, query parameters or multipart text fields according to the builder type.
     * Other values, and files sent to a form or URL builder, are dropped.
     */
    @SuppressWarnings("unchecked")
    private void addParams(Map<String, Object> params, Object target) {
        for (Map.Entry<String, Object> entity : params.entrySet()) {
            String name = entity.getKey();
            Object value = entity.getValue();
            if (value == null) {
                continue;
            }

            if (value instanceof Object[]) { // 新增多个文件
                Object[] values = (Object[]) value;
                if (target instanceof MultipartBody.Builder) {
                    MediaType type = parseMediaType();
                    for (Object _value : values) {
                        if (_value instanceof File) {
                            File file = ((File) _value);
                            RequestBody body = RequestBody.create(type, file);
                            ((MultipartBody.Builder) target).addFormDataPart(name, file.getName(), body);
                        }
                    }
                }
            } else if (value instanceof File) { // 单个文件
                if (target instanceof MultipartBody.Builder) {
                    MediaType type = parseMediaType();
                    File file = ((File) value);
                    RequestBody body = RequestBody.create(type, file);
                    ((MultipartBody.Builder) target).addFormDataPart(name, file.getName(), body);
                }
            } else if (isSimpleValue(value)) {
                if (value instanceof Number || value instanceof Boolean) {
                    // Numbers and booleans become text, e.g. 5 to "5" and true to "true", so the
                    // String casts below hold.
                    value = String.valueOf(value);
                }

                if (target instanceof FormBody.Builder) {
                    ((FormBody.Builder) target).add(name, (String) value);
                } else if (target instanceof HttpUrl.Builder) {
                    ((HttpUrl.Builder) target).addQueryParameter(name, (String) value);
                } else if (target instanceof MultipartBody.Builder) {
                    ((MultipartBody.Builder) target).addFormDataPart(name, (String) value);
                }
            }
        }
    }

    // Media type of uploaded files: the request's own, else multipart's default
    @NonNull
    private MediaType parseMediaType() {
        MediaType type = MultipartBody.FORM;
        if (params.getMediaType() != null) {
            type = params.getMediaType();
        }
        return type;
    }

    /**
     * Synchronized on the class, so concurrent first requests build only one client. A
     * ProviderInstaller failure is only printed and the build continues. HttpManager.context is
     * read here, and setProvider fills it only when the provider is a Context. A non-null
     * CertVerifier result becomes the default SSL socket factory for all calls.
     */
    @NonNull
    private synchronized static OkHttpClient getClient() {
        if (client == null) {
            try {
                ProviderInstaller.installIfNeeded(HttpManager.context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            FS.okhttp_addInterceptors(builder);
            builder.addInterceptor(new app.net.BackendHostInterceptor());
            CertVerifier.VerifyResult verifyResult = CertVerifier.getVerifyResult(HttpManager.context);
            if (verifyResult != null) {
                builder.sslSocketFactory(verifyResult.sslContext.getSocketFactory(), verifyResult.trustManager);
            }

            client = builder.build();
        }
        return client;
    }

    private boolean isSimpleValue(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean;
    }

    @Override
    public HttpTask execute() {
        OkHttpClient.Builder builder = getClient().newBuilder();  //获取新的builder

        // Runs before any params are read, so common parameters it adds reach the request.
        // HttpManager.provider must be set before the first execute.
        HttpManager.provider.onPrepare(params); //添加公共请求参数

        //超时等参数配置  单位毫秒
        long timeout = Math.max(params.getConnectTimeout(), params.getReadTimeout());
        // The larger timeout applies to both phases, e.g. connect 10000 and read 30000 give 30
        // seconds for each.
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS);

        // 设置公共参数
        RequestHeaderProvider providerUtil = params.getParamsUtil();
        // The client's SSL factory is replaced for this call only when three things hold: the
        // header provider is a SignedHeaderProvider, it returns a non-null VerifyResult, and the
        // params enable pinning. If either of the last two fails, only a log line is written.
        if (providerUtil != null) {
            if (providerUtil instanceof SignedHeaderProvider) {
                CertVerifier.VerifyResult converter = ((SignedHeaderProvider) providerUtil).getConverter(params);
                if (converter != null) {
                    if (params.isOpenCertPinning()) {
                        Logger.e("replace sslSocketFactory: " + converter);
                        builder.sslSocketFactory(converter.sslContext.getSocketFactory(), converter.trustManager);
                    } else {
                        Logger.info("url: " + params.getUrl() + " 忽略cert pining...");
                    }
                } else {
                    Logger.e("请求 " + params + "ssl认证配置为null, 忽略cert pining");
                }
            }
            // Inserted at index 0, so it runs before the interceptors inherited from the shared
            // client. It is also counted when applyInterceptors works out positions.
            builder.interceptors().add(0, new CommonParamsInterceptor(providerUtil, params)); //统一添加公共 请求参数 、头等
        }

        final int maxRetries = params.getRetryCount();
        if (maxRetries > 0) {
            // Appended after the inherited and common-params interceptors, and only when the retry
            // count is positive.
            builder.addInterceptor(new RetryInterceptor(maxRetries)); // 重试拦截器
        }

        // Provider-wide interceptors go in first, so request interceptor positions are measured
        // against a list that already includes them.
        applyInterceptors(builder, HttpManager.provider.getInterceptors());
        applyInterceptors(builder, params.getInterceptors());

        try {
            Request.Builder builder2 = new Request.Builder();
            Map<String, Object> params2 = params.getParams();
            String url = params.getUrl();
            // POST takes one of two paths. With no body content and a media type other than JSON,
            // params become a form body, or a multipart body when isMultipart is set. Otherwise
            // the body is the JSON text, empty when none is given, and params move to the URL
            // query.
            if (method.equals("POST")) { // 构造出POST请求的RequestBody对象来存放待提交的参数
                RequestBody body;
                String paramsContent = params.getBodyContent();
                if (TextUtils.isEmpty(paramsContent) && !androidx.core.util.ObjectsCompat.equals(JSON, params.getMediaType())) { // まずはこちらでbodyを作る。
                    if (!params.isMultipart()) {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        addParams(params2, formBuilder);
                        body = formBuilder.build();
                    } else {
                        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        addParams(params2, multipartBuilder);
                        body = multipartBuilder.build();
                    }
                } else {
                    String json = paramsContent;
                    if (TextUtils.isEmpty(json)) {
                        json = "";
                    }
                    MediaType mediaType = JSON;

                    if (mediaType != null) {
                        // 使用body来创建请求
                        builder2.post(RequestBody.create(mediaType, json));
                    }
                    body = RequestBody.create(mediaType, json);
                    // HttpUrl.get throws on a malformed URL, and the outer catch then makes
                    // execute return null.
                    HttpUrl.Builder httpBuilder = HttpUrl.get(url).newBuilder(); // need to parse url
                    addParams(params2, httpBuilder);
                    url = httpBuilder.build().toString();
                }
                builder2.url(url).post(body);
            } else if (method.equals("GET")) {
                // GET carries params only as query parameters, so file values are dropped.
                HttpUrl.Builder httpBuilder = HttpUrl.get(url).newBuilder(); // need to parse url
                addParams(params2, httpBuilder);
                builder2.url(httpBuilder.build());
            } else if (method.equals("DOWNLOAD")) {
                // The Range start is the saved file's length only when the file exists and
                // auto-resume is on, e.g. a 2048-byte partial file gives bytes=2048-; otherwise it
                // is bytes=0-. No body is set for this method.
                File file = new File(params.getSaveFilePath());
                StringBuilder sb = new StringBuilder("bytes=");
                if (file.exists() && params.isAutoResume()) { // 断点下载
                    long length = file.length();
                    sb.append(length);
                } else {
                    sb.append("0");
                }
                builder2.header("Range", sb.append("-").toString()).url(url);
            }
            Map<String, String> headers = params.getHeaders();
            // addHeader keeps earlier values with the same name rather than replacing them.
            if (!CollectionUtils.isEmptyMap(headers)) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder2.addHeader(key, value);
                }
            }

            // Building fails when no URL was set, as for any method other than the three above;
            // the catch then returns null.
            final Request request = builder2.build();

            // Taken before enqueueing and passed to setCacheTime on success.
            final long startTime = System.nanoTime();
            final Call call = builder.build().newCall(request);
            // The wrapper tracks the call against the callback's context. It is passed to
            // callback.setDialog and returned so callers can cancel it.
            final OkHttpCancelable hookedCall = LifecycleHelper.wrapCall(callback.getContext2(), call, params.getUrl());
            callback.setDialog(hookedCall);
            // Both handlers run on an OkHttp worker thread, not on the thread that called execute.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                    hookedCall.setCancelFlag(true);
                    callback.setDialog(null);
                    callback.setCacheKey(params.getUrl());
                    Request response = call.request();
                    HttpLogger.logException(getTag(), response, e);
                    // The result is posted to the main thread. A "Canceled" message goes to
                    // onCancelled and anything else to onError, and onFinished always follows
                    // through finally.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if ("Canceled".equals(e.getMessage())) {
                                    callback.onCancelled(e);
                                } else {
                                    callback.onError(e, false);
                                }
                            } finally {
                                callback.onFinished();
                            }
                        }
                    });

                    // Runs right after posting, so it may happen before the main-thread callbacks.
                    LifecycleHelper.removeCall(callback.getContext2(), call);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response) {
                    hookedCall.setCancelFlag(true);
                    callback.setDialog(null);
                    callback.setCacheTime(startTime);
                    callback.setCacheKey(params.getUrl());

                    // Delivered on the worker thread, unlike the failure path, and the callback
                    // receives the live Response.
                    callback.onResponse(response);

                    LifecycleHelper.removeCall(callback.getContext2(), call);
                }
            });

            return hookedCall;
        } catch (Exception e) {
            // Any setup error is printed and null is returned, so callers must accept a null
            // HttpTask.
            e.printStackTrace();
            return null;
        }
    }
}
