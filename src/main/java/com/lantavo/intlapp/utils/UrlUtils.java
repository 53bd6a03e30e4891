package com.lantavo.intlapp.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL helpers.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * The decoded value of the query parameter name in url, or null when the url is empty, cannot
     * be parsed or has no such parameter.
     */
    public static String getUrlQueryParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
