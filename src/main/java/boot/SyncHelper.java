package boot;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.manager.BootUpManager;
import com.lantavo.en.latam.utils.LoginUtils;

import bus.MessageBus;

/**
 * Syncs the signed-in member's boot-up data with the server (as the main screen does at start);
 * when the saved data changed, "msg_boot_up_refresh" goes out on the bus so open screens reload.
 */
public final class SyncHelper {

    private SyncHelper() {
    }

    public static void sync() {
        if (!LoginUtils.isLoggedIn() || BootUpManager.isBootUpRunning) {
            return;
        }
        BootUpManager.requestBootUp(VACApp.getApp(), false, new BootUpManager.BootUpCallback() {
            @Override
            public void onResult(boolean refreshed) {
                if (refreshed) {
                    MessageBus.send("msg_boot_up_refresh");
                }
            }
        });
    }
}
