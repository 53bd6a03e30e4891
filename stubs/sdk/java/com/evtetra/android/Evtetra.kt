// Stand-in for the "Evtetra" APM/crash-reporting SDK (com.evtetra.android), an unknown vendor's SDK that
// no registry here serves. Its real member names are not known, so the stand-in keeps the names the
// callers write. Nothing is sent anywhere: beacons are kept in memory and logged.
// Evtetra: the process's session (id made at start-up), the global metadata pairs, the app key and
// versions a beacon carries, and the name of the screen last reported.
package com.evtetra.android

import com.evtetra.android.core.c_2
import com.evtetra.android.core.util.g_2
import java.util.UUID

class Evtetra {

    /** The global metadata pairs: a() gives a holder seeded with them, b() the pairs themselves. */
    class Behaviour internal constructor() {
        private val pairs = LinkedHashMap<String, String>()

        @Synchronized
        fun a(): g_2<String, String> = g_2<String, String>().also { it.d(pairs) }

        @Synchronized
        fun b(): Map<String, String> = LinkedHashMap(pairs)

        @Synchronized
        fun put(key: String, value: String) {
            pairs[key] = value
        }
    }

    companion object a {
        const val SDK_VERSION = "stand-in"

        private val sessionId: String = UUID.randomUUID().toString()
        private val behaviour = Behaviour()
        @Volatile
        private var config: c_2? = null
        @Volatile
        private var appVersion: String = ""
        @Volatile
        private var deviceId: String = UUID.randomUUID().toString()
        @Volatile
        private var currentView: String? = null

        /** Starts the SDK with its configuration and the app's version. */
        @JvmStatic
        fun start(config: c_2, appVersion: String) {
            this.config = config
            this.appVersion = appVersion
        }

        /** The running instance's configuration, or null before start. */
        @JvmStatic
        fun i(): c_2? = config

        /** The session id. */
        @JvmStatic
        fun u(): String? = sessionId

        /** The global metadata pairs. */
        @JvmStatic
        fun r(): Behaviour = behaviour

        /** The SDK version. */
        @JvmStatic
        fun g(): String = SDK_VERSION

        /** The app version. */
        @JvmStatic
        fun l(): String = appVersion

        /** This installation's id. */
        @JvmStatic
        fun v(): String = deviceId

        /** The screen last reported. */
        @JvmStatic
        fun w(): String? = currentView

        internal fun setCurrentView(name: String?) {
            currentView = name
        }
    }
}
