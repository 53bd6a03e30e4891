package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the screen: off, on, and unlocked by the user.
 */
public class ScreenReceiver extends BroadcastReceiver {

    private static volatile boolean screenOn = true;

    /** Whether the screen was on at the last screen event. */
    public static boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            screenOn = true;
        }
    }
}
