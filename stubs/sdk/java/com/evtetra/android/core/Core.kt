// Stand-in for the "Evtetra" APM/crash-reporting SDK (com.evtetra.android), an unknown vendor's SDK that
// no registry here serves. Its real member names are not known, so the stand-in keeps the names the
// callers write. Nothing is sent anywhere: beacons are kept in memory and logged.
// core: the SDK configuration (c_2), the activity-lifecycle callbacks with empty defaults (a_2) and
// the queue that would send beacons (EvtetraWorkManager).
package com.evtetra.android.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evtetra.android.core.event.models.Beacon
import com.evtetra.android.core.util.f_2

/** Configuration: m() is the app key, g() whether crashes are reported, a() whether screens are tracked. */
class c_2 @JvmOverloads constructor(
    private val appKey: String,
    private val crashReporting: Boolean = true,
    private val tracking: Boolean = true,
) {
    fun m(): String = appKey
    fun g(): Boolean = crashReporting
    fun a(): Boolean = tracking
}

interface a_2 : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** Keeps the beacons handed to it: r() takes custom events, s() crashes. */
class EvtetraWorkManager {
    private val beacons = ArrayList<Beacon>()

    @Synchronized
    fun r(beacon: Beacon) {
        beacons.add(beacon)
        f_2.d("custom event beacon: $beacon")
    }

    @Synchronized
    fun s(beacon: Beacon) {
        beacons.add(beacon)
        f_2.d("crash beacon: $beacon")
    }

    @Synchronized
    fun sent(): List<Beacon> = ArrayList(beacons)
}
