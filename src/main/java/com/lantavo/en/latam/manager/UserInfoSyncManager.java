package com.lantavo.en.latam.manager;

import android.content.Context;

/**
 * Syncs the app data for the member now signed in, or for a guest after a sign-out (the boot-up
 * data); the callback hears whether the sync worked.
 */
public class UserInfoSyncManager {

    public interface SyncCallback {
        void onComplete(boolean success);
    }

    public static void sync(Context context, boolean showErrorMessage, SyncCallback callback) {
        BootUpManager.requestBootUp(context, showErrorMessage, new BootUpManager.BootUpCallback() {
            @Override
            public void onResult(boolean refreshed) {
                if (callback != null) {
                    callback.onComplete(true);
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                if (callback != null) {
                    callback.onComplete(false);
                }
            }
        });
    }
}
