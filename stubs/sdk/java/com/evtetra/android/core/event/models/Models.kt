// Stand-in for the "Evtetra" APM/crash-reporting SDK (com.evtetra.android), an unknown vendor's SDK that
// no registry here serves. Its real member names are not known, so the stand-in keeps the names the
// callers write. Nothing is sent anywhere: beacons are kept in memory and logged.
// core.event.models: the device information (b_2) and the beacon (Beacon) built from it.
package com.evtetra.android.core.event.models

class b_2(
    val device: Map<String, String>,
    val network: String,
    val carrier: String,
) {
    override fun toString(): String = "Device(device=$device, network=$network, carrier=$carrier)"
}

/** A beacon: its kind and its fields by name. */
class Beacon private constructor(val type: String, val fields: Map<String, Any?>) {

    override fun toString(): String = "Beacon($type, $fields)"

    companion object f {
        /** A custom event. */
        @JvmStatic
        fun c(
            appKey: String, sdkVersion: String, appVersion: String, device: b_2, installationId: String,
            sessionId: String, viewName: String?, meta: Map<String, String>, startTime: Long, duration: Long,
            backendTracingId: String?, errorMessage: String?, eventName: String, customMetric: Double?,
        ): Beacon = Beacon(
            "customEvent", linkedMapOf(
                "appKey" to appKey, "sdkVersion" to sdkVersion, "appVersion" to appVersion, "device" to device,
                "installationId" to installationId, "sessionId" to sessionId, "viewName" to viewName, "meta" to meta,
                "startTime" to startTime, "duration" to duration, "backendTracingId" to backendTracingId,
                "errorMessage" to errorMessage, "eventName" to eventName, "customMetric" to customMetric,
            )
        )

        /** A crash. */
        @JvmStatic
        fun b(
            appKey: String, sdkVersion: String, appVersion: String, device: b_2, installationId: String,
            sessionId: String, viewName: String?, behaviour: Map<String, String>, exceptionName: String?,
            causingClass: String?, stackTrace: String, threadDump: String,
        ): Beacon = Beacon(
            "crash", linkedMapOf(
                "appKey" to appKey, "sdkVersion" to sdkVersion, "appVersion" to appVersion, "device" to device,
                "installationId" to installationId, "sessionId" to sessionId, "viewName" to viewName,
                "behaviour" to behaviour, "exceptionName" to exceptionName, "causingClass" to causingClass,
                "stackTrace" to stackTrace, "threadDump" to threadDump,
            )
        )
    }
}
