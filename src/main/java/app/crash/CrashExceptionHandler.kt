package app.crash

import android.os.Handler
import android.os.Looper
import androidx.annotation.RestrictTo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.fullstory.FS
import com.evtetra.android.core.util.f_2

@RestrictTo(RestrictTo.Scope.LIBRARY)
class CrashExceptionHandler(
    private val crashService: CrashReporter,
    private val originalHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {

    private fun handleOnMainThread(thread: Thread, throwable: Throwable) {
        crashService.reportCrash(thread, throwable)
    }

    /**
     * Resets the default exception handler back to what it was prior to Evtetra setting one.  This means that future
     * exceptions in the application will not trigger a Beacon to be sent.
     */
    fun restoreDefaultHandler() {
        // Restore the default exception handler.
        if (FS.getDefaultUncaughtExceptionHandler() is CrashExceptionHandler) {
            // Restores only while a CrashExceptionHandler is installed, so a handler set by other
            // code is left in place.
            FS.setDefaultUncaughtExceptionHandler(this.originalHandler)
        }
    }

    fun installHandler() {
        // The type check keeps a second instance from replacing one already installed.
        if (FS.getDefaultUncaughtExceptionHandler() !is CrashExceptionHandler) {
            FS.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Reports run on the main thread: directly when already there, otherwise posted to the
        // main looper, waiting (at most 2 seconds, in case the main thread is blocked) until the report
        // has run.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            crashService.reportCrash(thread, throwable)
        } else {
            val latch = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                try {
                    handleOnMainThread(thread, throwable)
                } finally {
                    latch.countDown()
                }
            }
            latch.await(2, TimeUnit.SECONDS)
        }

        // Handover control to the default Exception Handler.
        f_2.d("Handover control to default Exception Handler")
        // Always delegates afterwards, so the default crash handling still happens.
        originalHandler.uncaughtException(thread, throwable)
    }
}
