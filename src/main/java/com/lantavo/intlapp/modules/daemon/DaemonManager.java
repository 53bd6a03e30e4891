package com.lantavo.intlapp.modules.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Keeps a work service running: it is started now and started again by a repeating alarm every
 * interval (the service skips the start while its work runs; see AbsWorkService).
 */
public final class DaemonManager {
    private static Context appContext;
    private static Class<? extends Service> serviceClass;

    private DaemonManager() {
    }

    public static void schedule(Context context, Class<? extends Service> service, int intervalMillis) {
        appContext = context.getApplicationContext();
        serviceClass = service;
        appContext.startService(new Intent(appContext, service));
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, pendingIntent());
        }
    }

    /** Stops the repeating start of the scheduled service. */
    public static void cancel() {
        if (appContext == null || serviceClass == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent());
        }
    }

    private static PendingIntent pendingIntent() {
        return PendingIntent.getService(appContext, 0, new Intent(appContext, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
