/*
 * Static entry points that send requests through RequestBuilder and OkHttpCall and return the
 * HttpTask handle. execute may hide the soft keyboard first. post, postJson and download fill in
 * method, tag and options and all end in execute, with the Context taken from the callback.
 * cancelRequest stops a handle that is still running.
 */
package app.http;

import android.app.Activity;
import android.content.Context;

import logging.Logger;

import com.lantavo.intlapp.utils.KeyboardUtils;
import com.example.dpnetword.callback.CallBackBase;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.callback.HttpDownloadCallBack;

import java.io.File;

public class DownloadRequests {

    /**
     * A null handle is ignored, and one already done or cancelled is only logged; otherwise it is
     * cancelled and logged under the given label.
     */
    public static void cancelRequest(HttpTask call, String text) {
        if (call == null)
            return;
        if (call.isDone()) {
            Logger.e("Request was executed finished: " + call + ", ignore to cancel it.");
        } else if (call.isCancelled()) {
            Logger.e("Request was cancelled: " + call + ", ignore to cancel it.");
        } else {
            call.cancel();
            Logger.info(String.format("%s : cancelled request: %s", text, call));
        }
    }

    public static <T> HttpTask execute(Context context, String tag, String method, RequestParams params, CallBackBase<T> callback) {
        return execute(context, tag, method, params, true, callback);
    }

    public static <T> HttpTask execute(Context context, String tag, String method, RequestParams params, boolean hideKeyboard, CallBackBase<T> callback) {
        if (hideKeyboard) {
            hideKeyboard(context);
        }
        return new RequestBuilder(tag, method, params, callback).createRequestCall().execute();
    }

    public static HttpTask download(RequestParams params, boolean isBreakpoint, File saveFile, HttpDownloadCallBack callBack) {
        return download(params, isBreakpoint, false, saveFile, callBack);
    }

    /**
     * Sends with the DOWNLOAD method. Because auto-resume is set false here, OkHttpCall sends
     * Range bytes=0- and the file is fetched from its start. Common params are added only when
     * needCommonParams is true.
     */
    public static HttpTask download(RequestParams params, boolean isBreakpoint, boolean needCommonParams, File saveFile, HttpDownloadCallBack callBack) {
        params.setAutoResume(false); // 可否断点执行
        params.setNeedCommon(needCommonParams);
        params.setSaveFilePath(saveFile.getAbsolutePath());
        return execute(callBack.getContext2(), "", "DOWNLOAD", params, callBack);
    }

    /**
     * Non-Activity contexts are ignored, since KeyboardUtils is given an Activity.
     */
    private static <T> void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            KeyboardUtils.hideKeyboard((Activity) context);
        }
    }

    public static <T> HttpTask post(RequestParams params, HttpCallBack<T> callBack) {
        return post(null, params, callBack);
    }

    public static <T> HttpTask post(String tag, RequestParams params, HttpCallBack<T> callBack) {
        return post(tag, params, true, callBack);
    }

    public static <T> HttpTask post(String tag, RequestParams params, boolean hideKeyboard, HttpCallBack<T> callBack) {
        return execute(callBack.getContext2(), tag, "POST", params, hideKeyboard, callBack);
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
        // The JSON media type makes OkHttpCall send getBodyContent as a JSON body and move params
        // into the URL query string.
        params.setParamsQueryInJsonBody(false);
        params.setMediaType(OkHttpCall.JSON);
        return post(null, params, hideKeyboard, callBack);
    }
}
