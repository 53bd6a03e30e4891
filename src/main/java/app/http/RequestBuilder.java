/*
 * Prepares a request before it is sent. It stamps the method on the params, links params and tag
 * to the callback, and attaches the provider's header provider when common params are needed.
 * createRequestCall then wraps all three in an OkHttpCall.
 */
package app.http;

import com.example.dpnetword.callback.CallBackBase;

public class RequestBuilder {
    RequestParams params;
    CallBackBase<?> callback;
    String method;
    int maxRetries = 2;

    public RequestBuilder(String tag, String method, RequestParams params, CallBackBase<?> callback) {
        params.setRequestMethod(method);
        callback.setRequest(params);
        callback.setTag(tag);

        if (params.isNeedCommon()) { // 设置公共参数
            params.setParamsUtil(HttpManager.provider.getCallFactory());
        }

        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    public RequestCall createRequestCall() {
        return new OkHttpCall(method, params, callback);
    }
}
