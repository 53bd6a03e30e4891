package com.lantavo.en.latam.manager;

import android.content.Context;

import com.lantavo.en.latam.utils.LoginUtils;

/**
 * Syncs the member's app data (the boot-up data) after a language change. The listener hears that
 * the sync ran and nothing changed (onSyncDone), that new data came in (onSyncSwitched), or that no
 * sync ran because no member is signed in or one is already running (onSyncSkipped).
 */
public class LanguageSyncManager {

    public interface SyncListener {
        void onSyncDone();

        void onSyncSwitched();

        void onSyncSkipped();
    }

    public static void startSync(Context context, SyncListener listener) {
        if (!LoginUtils.isLoggedIn() || BootUpManager.isBootUpRunning) {
            if (listener != null) {
                listener.onSyncSkipped();
            }
            return;
        }
        BootUpManager.requestBootUp(context, false, new BootUpManager.BootUpCallback() {
            @Override
            public void onResult(boolean refreshed) {
                if (listener == null) {
                    return;
                }
                if (refreshed) {
                    listener.onSyncSwitched();
                } else {
                    listener.onSyncDone();
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                if (listener != null) {
                    listener.onSyncDone();
                }
            }
        });
    }

    /** Starts the sync ahead of a restart that does not wait for it. */
    public static void prepareSync(Context context, SyncListener listener) {
        startSync(context, listener);
    }
}
