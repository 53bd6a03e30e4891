/*
 * Supplies extra headers and query parameters for an OkHttp request and URL.
 */
package app.download;

import java.util.Map;

import okhttp3.Request;

public interface RequestHeaderProvider {
    Map<String, String> getHeaders(Request request, String url);

    Map<String, String> getQueryParams(Request request, String url);
}
