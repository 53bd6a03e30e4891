package com.lantavo.intlapp.modules.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that runs one piece of work and is restarted by DaemonManager. Each start runs
 * startWork unless the work is stopped or already running; the service stays sticky. When the
 * service ends, onServiceKilled is called.
 */
public abstract class AbsWorkService extends Service {

    /** Whether the work has been stopped for good (then starts are ignored). */
    public abstract Boolean isStopped(Intent intent, int flags, int startId);

    /** Whether the work is running now. */
    public abstract Boolean isLocating(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void unused);

    public abstract void onServiceKilled(Intent intent);

    /** Stops the scheduled restarts of the work service. */
    public static void cancelScheduledWork() {
        DaemonManager.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(isStopped(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            return START_NOT_STICKY;
        }
        if (!Boolean.TRUE.equals(isLocating(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
        super.onDestroy();
    }
}
