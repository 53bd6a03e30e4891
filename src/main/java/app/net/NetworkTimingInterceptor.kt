/*
 * Measures how long each request takes through the rest of the OkHttp chain. For URLs that
 * isTimedUrl accepts, it reports the path, the optional X-Visa-Region header, the raw start and
 * end nanoTime values and the elapsed seconds as a named analytics event. intercept takes the
 * timestamps around chain.proceed and hands them to logRequestTiming, which filters and classifies
 * the URL.
 */
package app.net

import android.os.Bundle

import app.api.ApiEndpoints
import app.download.HttpLogger
import app.ext.replaceHost
import app.log.logF

import com.lantavo.en.latam.ktx.util.logEvent
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

class NetworkTimingInterceptor : Interceptor {

    /**
     * Timing covers only chain.proceed, which returns once the response headers arrive, so the
     * body download is excluded; if proceed throws, nothing is logged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val ta = System.nanoTime()
        val request = chain.request()
        val url = HttpLogger.stripQuery(request)
        val path = url.replaceHost("")
        val region = request.header("X-Visa-Region")
        val response = chain.proceed(request)
        val tb = System.nanoTime()
        val consumedTime = TimeUnit.NANOSECONDS.toMillis(tb - ta)
        logRequestTiming(path, region, ta, tb, consumedTime)
        return response
    }

    /**
     * Sign-up is checked first; a timed Ingenico URL that matches neither endpoint falls back to
     * network_request.
     */
    private fun classifyRequest(requestUrl: String): String {
        return when {
            requestUrl.contains(ApiEndpoints.vcesRegisterV2) -> "sign_up_network_request"
            requestUrl.contains(ApiEndpoints.ingenicoSession) -> "ingenico_session_config"
            else -> "network_request"
        }
    }

    private fun logRequestTiming(
        requestUrl: String,
        region: String?,
        startTime: Long,
        endTime: Long,
        consumedTime: Long
    ) {
        if (isTimedUrl(requestUrl)) {
            val eventName = classifyRequest(requestUrl)

            val bundle = Bundle().apply {
                putString("url", requestUrl)
                if (!region.isNullOrEmpty()) putString("region", region)
                putLong("startTime", startTime)
                putLong("endTime", endTime)
                // Milliseconds become seconds, e.g. 1534 ms gives 1.534, which is sent as text.
                val timeF = consumedTime.toFloat() / 1000
                "consumedTime:$timeF".logF()
                putString("consumedTime", String.format("%s", timeF))
            }
            bundle.logEvent(eventName)
            AnalyticsTracker.trackEvent(eventName, bundle)
        }
    }

    companion object {
        // Only Ingenico and sign-up requests are timed and reported.
        fun isTimedUrl(requestUrl: String?): Boolean =
            requestUrl?.contains("ingenico") == true
                    || requestUrl?.contains(ApiEndpoints.vcesRegisterV2) == true
    }
}
