package http;

import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;

import com.example.dpnetword.callback.HttpCallBack;

/** Sends a request as a form POST, or with a JSON body (executeJson). */
public class RequestExecutor {

    public static <T> HttpTask execute(RequestParams params, HttpCallBack<T> callback) {
        return HttpRequests.post(params, callback);
    }

    public static <T> HttpTask post(RequestParams params, HttpCallBack<T> callback) {
        return HttpRequests.post(params, callback);
    }

    public static <T> HttpTask executeJson(RequestParams params, HttpCallBack<T> callback) {
        return HttpRequests.postJson(params, callback);
    }
}
