/*
 * Turns a custom event into a Beacon and hands it to the injected EvtetraWorkManager. The config
 * key is read once per reporter. Each send needs a session id from Evtetra and passes the caller's
 * meta to a holder taken from Evtetra. It builds device data from the context, ConnectivityManager
 * and TelephonyManager, then feeds all of it, with the event's own fields, to Beacon.f.c.
 */
package app.evtetra.events

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.evtetra.android.Evtetra
import com.evtetra.android.core.EvtetraWorkManager
import com.evtetra.android.core.c_2
import com.evtetra.android.core.event.models.Beacon
import com.evtetra.android.core.event.models.b_2
import com.evtetra.android.core.util.ConstantsAndUtil
import com.evtetra.android.core.util.f_2
import com.evtetra.android.core.util.g_2

/**
 * 自定义事件上报
 */
@SuppressLint("RestrictedApi")
class EvtetraEventReporter(
    private val context: Context,
    private val manager: EvtetraWorkManager,
    private val cm: ConnectivityManager,
    private val tm: TelephonyManager,
    config: c_2
) {
    private val configKey: String = config.m()

    fun sendCustomEvent(
        eventName: String,
        startTime: Long,
        duration: Long,
        meta: MutableMap<String, String>,
        viewName: String?,
        backendTracingID: String?,
        error: Throwable?,
        customMetric: Double?
    ) {
        val sessionId = Evtetra.u()
        // Without a session id the event is dropped, not queued or retried.
        if (sessionId == null) {
            f_2.b("Tried send CustomEvent with null sessionId")
            return
        }

        val metaHolder: g_2<String, String> = Evtetra.r().a()
        metaHolder.d(meta)

        val deviceInfo =
            ConstantsAndUtil.a.g(
                context,
                cm,
                tm
            ).let {
                b_2(
                    it,
                    ConstantsAndUtil.a.j(context, cm),
                    ConstantsAndUtil.a.h(context, cm, tm)
                )
            }
        // Only the message is kept, so a null error and a throwable without a message both give
        // null.
        val errorMessage = error?.message

        // The arguments are positional, so startTime/duration and viewName/backendTracingID must
        // stay in the order Beacon.f.c expects.
        val beacon = Beacon.f.c(
            configKey,
            Evtetra.a.g(),
            Evtetra.a.l(),
            deviceInfo,
            Evtetra.a.v(),
            sessionId,
            viewName,
            metaHolder.b(),
            startTime,
            duration,
            backendTracingID,
            errorMessage,
            eventName,
            customMetric
        )
        manager.r(beacon)
    }
}
