/*
 * Request entry points like those in DownloadRequests, without the download and cancel helpers.
 * Every post overload ends in execute2. execute2 hides the keyboard when asked and the context is
 * an Activity, then sends the request through RequestBuilder and OkHttpCall and returns its
 * HttpTask.
 */
package app.http;

import android.app.Activity;
import android.content.Context;

import com.lantavo.intlapp.utils.KeyboardUtils;
import com.example.dpnetword.callback.CallBackBase;
import com.example.dpnetword.callback.HttpCallBack;

public class HttpRequests {

    public static <T> HttpTask execute2(Context context, String tag, String method, RequestParams params, boolean hideKeyboard, CallBackBase<T> callback) {
        if (hideKeyboard) {
            hideKeyboard(context);
        }
        return new RequestBuilder(tag, method, params, callback).createRequestCall().execute();
    }

    private static <T> void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            KeyboardUtils.hideKeyboard((Activity) context);
        }
    }

    public static <T> HttpTask post(RequestParams params, HttpCallBack<T> callBack) {
        return post(null, params, callBack);
    }

    public static <T> HttpTask post(RequestParams params, boolean hideKeyboard, HttpCallBack<T> callBack) {
        return post(null, params, hideKeyboard, callBack);
    }

    public static <T> HttpTask post(String tag, RequestParams params, HttpCallBack<T> callBack) {
        return post(tag, params, true, callBack);
    }

    /**
     * The context used for hiding the keyboard comes from the callback, not from the caller.
     */
    public static <T> HttpTask post(String tag, RequestParams params, boolean hideKeyboard, HttpCallBack<T> callBack) {
        return execute2(callBack.getContext2(), tag, "POST", params, hideKeyboard, callBack);
    }

    /**
     * 请求体是json格式的
     */
    public static <T> HttpTask postJson(RequestParams params, HttpCallBack<T> callBack) {
        return postJson(params, true, callBack);
    }

    /**
     * 请求体是json格式的
     */
    public static <T> HttpTask postJson(RequestParams params, boolean hideKeyboard, HttpCallBack<T> callBack) {
        // Setting the JSON media type makes OkHttpCall post getBodyContent as JSON, or an empty
        // JSON body when none is set, and put params in the URL query.
        params.setParamsQueryInJsonBody(false);
        params.setMediaType(OkHttpCall.JSON);
        return post(null, params, hideKeyboard, callBack);
    }
}
