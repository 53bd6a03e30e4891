package com.example.dpnetword;

import app.http.RequestParams;

/** A request of the older API: a URL and its form parameters. */
public class HttpRequest extends RequestParams {

    public HttpRequest(String url) {
        super(url);
    }

    /** The token travels with the common parameters. */
    public void setNeedToken(boolean needToken) {
        setNeedCommon(needToken);
    }
}
