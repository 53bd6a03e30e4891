/*
 * Rewrites every outgoing request onto the host from RegionManager and merges provider-supplied
 * values into it. Requests without a userId and sessionId are rejected first. For GET, the values
 * become query parameters. For POST, they go into the multipart, form or JSON body, depending on
 * the body's type. Entries from getQueryParams are then added as headers. Debug builds log the
 * exchange, and any exception from proceeding is rethrown as an IOException.
 */
package app.net

import android.text.TextUtils
import app.download.HttpLogger
import app.download.RequestHeaderProvider
import app.ext.replaceHost
import logging.Logger
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.utils.RegionManager
import com.lantavo.intlapp.utils.IoUtils
import com.lantavo.intlapp.utils.network.NetworkUtils
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okio.Buffer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

/**
 * paramsUtil supplies both the values merged into the request and the session check.
 */
class VacApiInterceptor(private val paramsUtil: RequestHeaderProvider) : Interceptor {
    companion object {

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val startNs = System.nanoTime()
        val request: Request = chain.request()

        val method = request.method
        val path = HttpLogger.stripQuery(request)
        // The request URL as returned by stripQuery, passed through replaceHost with the region's
        // current host. Despite its name, oldHost becomes the new request URL on the next lines.
        val oldHost = path.replaceHost(RegionManager.getCurrentHost())
        val params = paramsUtil.getHeaders(request, oldHost)
        val userId = params["userId"]
        val sessionId = params["sessionId"]
        // Requests without a logged-in session are not sent
        if (userId.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            // StreamResetException is an IOException and is thrown before the try block, so it
            // reaches the caller unwrapped and is never logged by logException.
            throw StreamResetException(ErrorCode.NO_ERROR)
        }
        val builder: Request.Builder = request.newBuilder().url(oldHost)
        if ("GET" == method) {
            val httpUrl = request.url
            // A second getHeaders call gives a map just for the query. The request's own
            // parameters fill in only names it lacks, so a provider value wins on a clash. For
            // example, for ?page=2&userId=x with provider userId=42, the new URL carries userId=42
            // and page=2.
            val parameters = paramsUtil.getHeaders(request, oldHost)
            val urlBuilder = oldHost.toHttpUrlOrNull()!!
                .newBuilder()

            // Keep the request's own query parameters unless already present.
            for (i in 0 until httpUrl.querySize) {
                val name = httpUrl.queryParameterName(i)
                val value = httpUrl.queryParameterValue(i)
                if(!parameters.containsKey(name)){
                    parameters[name] = value
                }
            }

            // Add the query parameters.
            for ((name, value) in parameters) {
                if (name != null) {
                    urlBuilder.addQueryParameter(name, value)
                }
            }
            builder.url(urlBuilder.build())
        } else if ("POST" == method) {
            // The original parts are copied unchanged, and then each provider value is appended as
            // a form-data part, with a null or empty value sent as "".
            val requestBody: RequestBody = if (request.body is MultipartBody) {
                val multiBuilder: MultipartBody.Builder = MultipartBody.Builder()
                val requestParts = (request.body as MultipartBody?)!!.parts
                for (part in requestParts) {
                    multiBuilder.addPart(part)
                }
                for ((key, value) in params) {
                    multiBuilder.addFormDataPart(
                        key,
                        if (TextUtils.isEmpty(value)) "" else
                            value
                    )
                }
                multiBuilder.build()
            } else {
                // The comparison is against this exact media type, so a body marked plain
                // "application/json" without the charset takes the form branch.
                if (request.body!!.contentType() != "application/json; charset=UTF-8".toMediaType()) {
                    if (request.body is FormBody) { // 下面这段是表单方式进行的请求
                        val body = request.body as FormBody
                        val bodySize = body.size
                        for (i in 0 until bodySize) {
                            // Form fields overwrite provider values of the same name, the reverse
                            // of the GET precedence. A body that is neither form nor JSON is
                            // replaced by a form holding only params.
                            params[body.name(i)] = body.value(i)
                        }
                    } // 上面这段是表单方式进行的请求
                    val formBodyBuilder: FormBody.Builder = FormBody.Builder()
                    // 增加默认的参数
                    for ((key, value) in params) {
                        formBodyBuilder.add(
                            key,
                            if (TextUtils.isEmpty(value)) "" else value
                        )
                    }
                    formBodyBuilder.build()
                } else { // 下面这段是json方式进行的请求
                    // The body is copied into a buffer and parsed using the content type's
                    // charset, falling back to UTF-8. On a parse failure, the code continues with
                    // an empty object. The later puts overwrite earlier ones, so provider values
                    // beat URL query values, which beat fields from the original body.
                    val httpUrl = request.url
                    val parameterNames = httpUrl.queryParameterNames
                    val buffer: Buffer = Buffer()
                    request.body?.writeTo(buffer)
                    var jsonObject: JSONObject? = null
                    val charset = Charset.forName("UTF-8")
                    val contentType = request.body!!.contentType()
                    if (contentType != null) {
                        val charset1 = contentType.charset(charset)
                        if (charset1 != null) {
                            try {
                                jsonObject = JSONObject(buffer.readString(charset1))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    IoUtils.closeQuietly(buffer)
                    if (jsonObject == null) {
                        jsonObject = JSONObject()
                    }
                    for (name in parameterNames) {
                        if (!TextUtils.isEmpty(name)) {
                            jsonObject.put(name, httpUrl.queryParameter(name))
                        }
                    }
                    for ((key, value) in params) {
                        if (key != null) {
                            jsonObject.put(
                                key,
                                if (TextUtils.isEmpty(value)) "" else value
                            )
                        }
                    }
                    val json = jsonObject.toString() ?: "{}"
                    // The rebuilt JSON keeps the original content type.
                    json.toRequestBody(request.body!!.contentType())
                }
            }
            builder.post(requestBody)
        }
        // Despite the name, these entries are appended to the existing headers.
        // Headers.Builder.add keeps any earlier header of the same name instead of replacing it.
        val parameters = paramsUtil.getQueryParams(request, oldHost)
        val url = request.headers.newBuilder()
        if (!parameters.isEmpty()) {
            for ((key, value) in parameters) {
                url.add(
                    key,
                    if (TextUtils.isEmpty(value)) "" else value
                )
            }
        }

        val newRequest = builder.headers(url.build()).build()
        try {
            val response: Response = chain.proceed(newRequest)
            if (com.lantavo.en.latam.BuildConfig.DEBUG) {
                // peekBody copies up to 1 MiB (1048576 bytes) without consuming the body, so the
                // caller can still read the full response.
                val content: String = response.peekBody(1048576L).string()
                Logger.debug(
                    ("请求方式 :%s%n请求URL :%s%s" +
                            "响应:%ntraceId: %s%n状态码: %s%n耗时(%s):%s%n结果:%n %s%n"),
                    newRequest.method,
                    newRequest.url,
                    HttpLogger.describeRequest(newRequest),
                    response.header("traceId", ""),
                    response.code,
                    NetworkUtils.getNetworkType(),
                    HttpLogger.elapsedTime(startNs),
                    HttpLogger.truncateBody(content)
                )
                return response
            }
            return response
        } catch (e: Exception) {
            HttpLogger.logException("VACApiInterceptor", newRequest, e)
            // Wrapping in IOException means callers of this client see one exception type,
            // whatever failed in proceed or in debug logging.
            throw IOException(e)
        }
    }
}
