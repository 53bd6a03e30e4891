package com.example.dpnetword.orther.body;

import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a URL-encoded body ("k=v&k2=v2") under a given content type, for bodies that are not a
 * FormBody but are sent as form data.
 */
public class UrlEncodedBuilder {
    private final StringBuilder content = new StringBuilder();
    private MediaType contentType = MediaType.parse("application/x-www-form-urlencoded");

    public UrlEncodedBuilder contentType(MediaType contentType) {
        if (contentType != null) {
            this.contentType = contentType;
        }
        return this;
    }

    public UrlEncodedBuilder add(String name, String value) {
        if (content.length() > 0) {
            content.append('&');
        }
        content.append(encode(name)).append('=').append(encode(value));
        return this;
    }

    public RequestBody build() {
        return RequestBody.create(contentType, content.toString());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
