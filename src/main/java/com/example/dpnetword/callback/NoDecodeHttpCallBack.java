/*
 * Delivers the response body as a raw String, bypassing the shared ResponseHandler and any JSON
 * parsing. It reads the body, logs it with HttpLogger, then calls onSuccess and onFinished in that
 * order on the main thread. A read failure calls onFailure and then onFinished. The constructor
 * always shows a progress dialog.
 */
package com.example.dpnetword.callback;

import android.content.Context;

import app.download.HttpLogger;

import okhttp3.Response;

import java.io.IOException;

public abstract class NoDecodeHttpCallBack extends HttpCallBack<String> {

    private static final String TAG2 = NoDecodeHttpCallBack.class.getSimpleName();

    public NoDecodeHttpCallBack(Context context) {
        super(context, true);
    }


    @Override
    public void onResponse(Response response) {
        final String url = response.request().url().toString();
        final String body;
        try {
            // Reading the body consumes it; if this fails, logging and onSuccess are both skipped.
            body = response.body().string();
        } catch (final IOException e) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(e, false);
                    onFinished();
                }
            });
            return;
        }

        HttpLogger.logResponse(TAG2, response, body, this);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onSuccess(body);
                onFinished();
            }
        });
    }

}
