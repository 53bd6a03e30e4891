/*
 * Sends requests of the older API by handing them to HttpRequests or DownloadRequests, which
 * return the HttpTask that cancel later takes along with its tag.
 */
package com.example.dpnetword;

import app.http.DownloadRequests;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;

import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.callback.HttpDownloadCallBack;

import java.io.File;

/** The older request API: static calls that send a request and report to a callback. */
public class HttpClient {

    /** Sends the request as a form POST. */
    public static <T> HttpTask post(RequestParams request, HttpCallBack<T> callback) {
        return HttpRequests.post(request, callback);
    }

    /**
     * execute, send and request all end in the same form POST as post.
     */
    public static <T> HttpTask execute(RequestParams request, HttpCallBack<T> callback) {
        return post(request, callback);
    }

    public static <T> HttpTask send(RequestParams request, HttpCallBack<T> callback) {
        return post(request, callback);
    }

    public static <T> HttpTask request(RequestParams request, HttpCallBack<T> callback) {
        return post(request, callback);
    }

    public static <T> HttpTask get(RequestParams request, HttpCallBack<T> callback) {
        // A GET goes through DownloadRequests.execute with the callback's context, so the callback
        // must not be null.
        return DownloadRequests.execute(callback.getContext2(), null, "GET", request, false, callback);
    }

    public static HttpTask download(RequestParams request, boolean isBreakpoint, File saveFile, HttpDownloadCallBack callback) {
        // isBreakpoint is passed on together with the file the download is saved to.
        return DownloadRequests.download(request, isBreakpoint, saveFile, callback);
    }

    public static void cancel(HttpTask task, String tag) {
        DownloadRequests.cancelRequest(task, tag);
    }
}
