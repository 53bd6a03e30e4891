package monitor

import android.app.Application
import lifecycle2.EvtetraActivityTracker

/** Starts the app's screen monitoring: each resumed activity is reported to the performance SDK. */
object AppMonitor {
    @JvmStatic
    fun start(application: Application) {
        application.registerActivityLifecycleCallbacks(EvtetraActivityTracker())
    }
}
