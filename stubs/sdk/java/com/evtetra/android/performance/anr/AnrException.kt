// Stand-in for the "Evtetra" APM/crash-reporting SDK (com.evtetra.android), an unknown vendor's SDK that
// no registry here serves. Its real member names are not known, so the stand-in keeps the names the
// callers write. Nothing is sent anywhere: beacons are kept in memory and logged.
// AnrException: the throwable the SDK reports a frozen main thread with.
package com.evtetra.android.performance.anr

class AnrException @JvmOverloads constructor(message: String = "Application Not Responding") : Exception(message)
