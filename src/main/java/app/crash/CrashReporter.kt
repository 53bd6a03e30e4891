/*
 * Turns uncaught throwables into crash beacons. Building a CrashReporter installs a
 * CrashExceptionHandler that wraps the handler FS reports as default, and that handler calls
 * reportCrash. When config.g() is false, reportCrash removes the handler again and sends nothing.
 * Otherwise it gathers the throwable's trace, a dump of every thread, device data from
 * ConstantsAndUtil and values from Evtetra into one Beacon, which goes to workManager.s.
 */
package app.crash

import android.app.Application
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import com.fullstory.FS
import com.evtetra.android.Evtetra
import com.evtetra.android.core.EvtetraWorkManager
import com.evtetra.android.core.c_2
import com.evtetra.android.core.event.models.Beacon
import com.evtetra.android.core.event.models.b_2
import com.evtetra.android.core.util.ConstantsAndUtil
import com.evtetra.android.core.util.InternalEventNames
import com.evtetra.android.core.util.p_2
import com.evtetra.android.performance.anr.AnrException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Queue
import java.util.concurrent.LinkedBlockingDeque

class CrashReporter(
    private val application: Application,
    private val workManager: EvtetraWorkManager,
    private val config: c_2,
    private val connectivityManager: ConnectivityManager,
    private val telephonyManager: TelephonyManager,
    defaultThreadHandler: Thread.UncaughtExceptionHandler? = FS.getDefaultUncaughtExceptionHandler()
) {
    private val appKey: String = config.m()

    private var pendingReports: Queue<String> = LinkedBlockingDeque()

    // Exception handler
    private var previousHandler: CrashExceptionHandler? = null

    /**
     * Thread.getAllStackTraces returns a map the code may edit. The crashed thread is added if it
     * is missing, and a non-null throwable's stack replaces that thread's own stack in the dump.
     */
    private fun dumpAllThreads(crashedThread: Thread?, throwable: Throwable?): String {
        val allStackTraces = Thread.getAllStackTraces()
        if (!allStackTraces.containsKey(crashedThread)) {
            allStackTraces[crashedThread] = crashedThread?.stackTrace
        }

        if (throwable != null) {
            allStackTraces[crashedThread] = throwable.stackTrace
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)

        for ((thread, stack) in allStackTraces) {
            p_2.a(printWriter, thread, stack)
        }
        printWriter.flush()
        return writer.toString()
    }

    /**
     * This runs after appKey, pendingReports and previousHandler are set, because they are
     * declared above it. With no default handler, nothing is installed and previousHandler stays
     * null.
     */
    init {
        if (defaultThreadHandler != null) {
            previousHandler = CrashExceptionHandler(this, defaultThreadHandler)
            previousHandler?.installHandler()
        }
    }

    fun reportCrash(thread: Thread?, throwable: Throwable?) {
        // Restoring the handler here means later crashes go straight to the original handler.
        if (!config.g()) {
            previousHandler?.restoreDefaultHandler()
            return
        }

        val logString = Log.getStackTraceString(throwable)
        val allThreadDump = dumpAllThreads(thread, throwable)

        var exceptionName: String? = null
        val causingClass: String? = throwable?.javaClass?.name
        // An AnrException returns here, before a beacon is built.
        if (throwable is AnrException) {
            InternalEventNames.ANR.titleName
            return
        }

        val behaviourPairs = Evtetra.r()
        val constantsAndUtils = ConstantsAndUtil
        val deviceInfo = b_2(
            constantsAndUtils.g(application, connectivityManager, telephonyManager),
            constantsAndUtils.j(application, connectivityManager),
            constantsAndUtils.h(
                application,
                connectivityManager,
                telephonyManager
            )
        )

        val message = throwable?.message
        // IllegalStateException("boom") gives "java.lang.IllegalStateException (boom)". A null or
        // blank message gives just the class name.
        exceptionName = if (throwable != null && (message != null && !message.isBlank())) {
            throwable.javaClass.name + " " + "(" + throwable.message + ")"
        } else {
            throwable?.javaClass?.name
        }

        val beacon = Beacon.b(
            appKey,
            Evtetra.g(),
            Evtetra.l(),
            deviceInfo,
            Evtetra.v(),
            Evtetra.u() ?: "",
            Evtetra.w(),
            behaviourPairs.b(),
            exceptionName,
            causingClass,
            logString,
            allThreadDump
        )
        workManager.s(beacon)
        pendingReports.clear()
    }
}
