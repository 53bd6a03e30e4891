package app.net

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points the app's hosts at a backend on this machine: when the system
 * property `backend.url` is set (for example `http://127.0.0.1:8080/`), a request to a host under
 * `.example`, or to the maps web service the old address search calls, goes to that backend instead,
 * with its path and query unchanged. The hosts written in the code stay as they are; without the
 * property nothing changes.
 */
class BackendHostInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty("backend.url")?.toHttpUrlOrNull()
        if (backend == null || !(request.url.host.endsWith(".example") || request.url.host == "maps.googleapis.com")) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
