package http;

import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;

import com.example.dpnetword.callback.HttpCallBack;

/** Sends a request as a form POST. */
public class RequestSender {

    public static <T> HttpTask send(RequestParams params, HttpCallBack<T> callback) {
        return HttpRequests.post(params, callback);
    }
}
