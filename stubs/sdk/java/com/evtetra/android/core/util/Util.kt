// Stand-in for the "Evtetra" APM/crash-reporting SDK (com.evtetra.android), an unknown vendor's SDK that
// no registry here serves. Its real member names are not known, so the stand-in keeps the names the
// callers write. Nothing is sent anywhere: beacons are kept in memory and logged.
// core.util: the SDK's logger (f_2), a metadata holder (g_2), the thread-dump writer (p_2), device
// look-ups (ConstantsAndUtil) and the names of the SDK's own events (InternalEventNames).
package com.evtetra.android.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import java.io.PrintWriter

object f_2 {
    private const val TAG = "Evtetra"

    @JvmStatic
    fun b(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}

/** Metadata pairs: d() adds all of the given pairs, b() gives a copy. */
class g_2<K, V> {
    private val map = LinkedHashMap<K, V>()

    @Synchronized
    fun d(values: Map<out K, V>) {
        map.putAll(values)
    }

    @Synchronized
    fun b(): Map<K, V> = LinkedHashMap(map)
}

object p_2 {
    /** Writes one thread of a dump: its name, id and state, then its stack, one frame a line. */
    @JvmStatic
    fun a(writer: PrintWriter, thread: Thread?, stack: Array<StackTraceElement>?) {
        if (thread != null) {
            writer.println("\"${thread.name}\" id=${thread.id} ${thread.state}")
        } else {
            writer.println("\"unknown\"")
        }
        stack?.forEach { writer.println("\tat $it") }
        writer.println()
    }
}

class ConstantsAndUtil {
    companion object a {
        /** The device: maker, model, OS version and app package. */
        @JvmStatic
        fun g(context: Context, cm: ConnectivityManager?, tm: TelephonyManager?): Map<String, String> =
            linkedMapOf(
                "manufacturer" to (Build.MANUFACTURER ?: ""),
                "model" to (Build.MODEL ?: ""),
                "osVersion" to (Build.VERSION.RELEASE ?: ""),
                "package" to context.packageName,
            )

        /** The active network's type ("wifi", "mobile", ...), or "offline". */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun j(context: Context, cm: ConnectivityManager?): String {
            val info = try {
                cm?.activeNetworkInfo
            } catch (e: SecurityException) {
                null
            }
            return if (info == null || !info.isConnected) "offline" else info.typeName.lowercase()
        }

        /** The mobile carrier's name, or "" when there is none. */
        @JvmStatic
        fun h(context: Context, cm: ConnectivityManager?, tm: TelephonyManager?): String =
            tm?.networkOperatorName ?: ""
    }
}

enum class InternalEventNames(val titleName: String) {
    ANR("Application Not Responding"),
    CRASH("Crash"),
}
