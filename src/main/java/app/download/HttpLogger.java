/*
 * Formats request and response details for logging around OkHttp and cancels running HttpTask
 * requests. describeRequest is the shared core: the four log methods each render the request's
 * headers and, for POST, its body through it, and logResponse adds timing from elapsedTime and a
 * body capped by truncateBody. The user agent combines app name, version and OS version, read
 * through HttpManager.context. All methods are static and no state is kept.
 */
package app.download;

import android.text.TextUtils;

import logging.Logger;

import app.http.HttpManager;
import app.http.HttpTask;

import com.lantavo.intlapp.utils.DeviceInfo;
import com.lantavo.intlapp.utils.IoUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.example.dpnetword.callback.HttpCallBack;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpLogger {


    /**
     * Null requests are ignored and done or cancelled ones are only logged, so cancel() runs just
     * for a live request.
     */
    public static void cancelRequest(HttpTask request, String msg) {
        //关闭网络连接
        if (request != null) {
            if (request.isDone()) {
                Logger.info("Request was executed finished: " + request + ", ignore to cancel it.");
            } else if (request.isCancelled()) {
                Logger.info("Request was cancelled: " + request + ", ignore to cancel it.");
            } else {
                request.cancel();
                Logger.info(String.format("%s : cancelled request: %s", msg, request));
            }
        }
    }


    public static String getUserAgent() {
        String baseUa = DeviceInfo.getAppName(HttpManager.context);
        return buildUserAgent(baseUa);
    }

    //获取请求头和参数 parameters
    public static StringBuffer describeRequest(Request req) {
        // With headers, the text starts with a newline and a header block; GET then adds a
        // newline, POST adds content type and body, and other methods add nothing, so the result
        // can be empty, which logResponse tests.
        StringBuffer result = new StringBuffer();

        String headers = formatHeaders(req);
        if (!TextUtils.isEmpty(headers)) {
            result.append('\n');
            result.append("请求头: \n");
            result.append(headers);
        }

        // The body is copied into an okio Buffer so it can be read as text; finally closes the
        // buffer even when writing fails.
        okio.Buffer buffer = null;
        try {
            buffer = new okio.Buffer();

            String method = req.method();

            switch (method) {

                case "GET":
                    result.append('\n');
                    break;

                case "POST":
                    RequestBody body = req.body();
                    body.writeTo(buffer);

                    // Falls back to UTF-8 when the content type is missing or names no charset.
                    Charset charset = StandardCharsets.UTF_8;
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }
                    if (contentType != null) {
                        result.append("\n");
                        result.append("Content-Type:");
                        result.append(contentType);
                    }

                    result.append('\n');

                    String strBody = buffer.readString(charset);
                    // An empty body or a bare "{}" is omitted.
                    if (!TextUtils.isEmpty(strBody) && !"{}".equals(strBody)) {
                        result.append("参数:");
                        result.append('\n');
                        result.append(strBody);
                        result.append('\n');
                    }
                    break;
            }

        } catch (Exception e) {
            // Any failure, such as a POST without a body, is printed and the text built so far is
            // returned.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(buffer);
        }

        return result;
    }


    private static String formatHeaders(Request req) {
        StringBuilder headers = new StringBuilder();
        // OkHttp Headers iterate as name/value Pairs, so a repeated name appears once per value.
        for (Pair<? extends String, ? extends String> h : req.headers()) {
            headers.append(h.component1()).append(":").append(h.component2()).append("\n");
        }

        // Removes only the last newline, e.g. headers A=1 and B=2 give "A:1\nB:2".
        headers = new StringBuilder(StringUtils.replaceLast(headers.toString(), "\n", "", false));

        return headers.toString();
    }



    /**
     * startNano must be a System.nanoTime() stamp; 3500 ms elapsed gives " 3500ms [较慢]", while
     * exactly 3000 ms is not marked.
     */
    public static String elapsedTime(long startNano) {
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNano);
        String result = " " + tookMs + "ms";
        if (tookMs > 3000) {
            result += " [较慢]";
        }
        return result;
    }

    /**
     * For base "App", version "1.2" and OS "13" this yields "App/1.2(Android, OS 13)".
     */
    public static String buildUserAgent(String base) {
        String result = String.format("%s/%s",
                base,
                DeviceInfo.getVersionName(HttpManager.context));

        result = String.format(
                "%s(%s, %s %s)",
                result,
                "Android",
                "OS",
                DeviceInfo.getOsVersion()
        );

        return result;
    }


    /**
     * 是否是证书错误
     */
    public static boolean isCertError(Throwable throwable) {
        // Only the direct cause is tested, so a CertificateException passed in itself, or one
        // nested deeper, returns false.
        return throwable != null && throwable.getCause() instanceof CertificateException;
    }

    //最长只能打印30k
    public static String truncateBody(String body) {
        // The cap is 30 * 1024 = 30720 chars; null, empty and shorter bodies come back unchanged.
        if (!TextUtils.isEmpty(body) && body.length() >= 30 * 1024) {
            body = body.substring(0, 30 * 1024);
        }
        return body;
    }

    //去掉 url 中的查询参数 url.domain ...?k=1
    public static String stripQuery(Request request) {
        HttpUrl url = request.url();
        String urls = url.toString();
        String substring = null;
        int i = urls.indexOf("?");
        if (i != -1) {
            substring = url.toString().substring(0, i);
        } else {
            substring = url.toString();
        }
        Logger.verbose("parse request url: " + substring);
        return substring;
    }

    /**
     * Logs at debug level; a null exception message prints as "null".
     */
    public static void logError(String context, Request request, Exception e) {
        Logger.d(
                String.format(
                        "%n请求URL: %s%s错误: %s%n网络: %s",
                        request.url().toString(),
                        describeRequest(request),
                        e.getMessage(),
                        NetworkUtils.getNetworkType()
                )
        );
    }
    /**
     * Same layout as logError, but at info level and using the exception's toString(), which
     * includes its class name.
     */
    public static void logException(String context,  Request request, Exception ex) {
        Logger.info(
                String.format(
                        "%n请求URL: %s%s异常: %s%n网络: %s",
                        request.url().toString(),
                        describeRequest(request),
                        ex,
                        NetworkUtils.getNetworkType()
                )
        );
    }

    /**
     * 请求响应日志
     */
    public static void logResponse(
            String context, Response response,
             String body,
            HttpCallBack<?> customCallback
    ) {
        Request request = response.request();
        // A missing traceId header is logged as an empty string.
        String traceId = response.header("traceId");
        if (TextUtils.isEmpty(traceId)) {
            traceId = "";
        }
        String method = request.method();
        StringBuffer requestDesc = describeRequest(request);
        // The fuller layout, which also shows the network type beside the timing, needs non-empty
        // request text.
        if (!TextUtils.isEmpty(requestDesc)) {
            // customCallback and its getContext2() must be non-null, and getCacheTime() is read as
            // a System.nanoTime() start stamp.
            Logger.info(
                    String.format(
                            "%n[Context : %s%n"
                                    + "请求方式: %s%n"
                                    + "请求URL: %s%s"
                                    + "响应:%ntraceId: %s%n状态码: %s%n耗时(%s): %s%n结果: %n%s%n",
                            customCallback.getContext2().getClass().getSimpleName() + "]",
                            method,
                            request.url(),
                            requestDesc,
                            traceId,
                            response.code(),
                            NetworkUtils.getNetworkType(),
                            elapsedTime(customCallback.getCacheTime()),
                            truncateBody(body)
                    )
            );
        } else {
            Logger.info(
                    String.format(
                            "%n[Context : %s%n"
                                    + "请求方式: %s%n"
                                    + "请求URL: %s%n"
                                    + "响应:%ntraceId: %s%n状态码: %s%n耗时: %s%n结果: %n%s%n",
                            customCallback.getContext2().getClass().getSimpleName() + "]",
                            method,
                            request.url(),
                            traceId,
                            response.code(),
                            elapsedTime(customCallback.getCacheTime()),
                            truncateBody(body)
                    )
            );
        }
    }


    /**
     * Concatenates the retry count, URL, request text and the exception's toString() into one info
     * entry.
     */
    public static void logRetry(String context,  Request request, int retryCount, IOException exception) {
        HttpUrl httpUrl = request.url();
        StringBuffer strParams = describeRequest(request);
        Logger.info(("重试次数:" + retryCount + "\n" + httpUrl + strParams + exception));
    }
}
