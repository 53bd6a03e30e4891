/*
 * Sends an analytics event with each parameter put into the Bundle as its toString text; a null
 * value is stored as a null string, not skipped.
 */
package com.lantavo.en.latam.ktx.util

import android.os.Bundle
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker

/**
 * 埋点：把参数表转成 Bundle 后上报
 */
object EventTracker {
    @JvmStatic
    fun logEvent(eventName: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        AnalyticsTracker.logEvent(eventName, bundle)
    }
}
