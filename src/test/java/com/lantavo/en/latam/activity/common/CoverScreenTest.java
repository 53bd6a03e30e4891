/*
 * Runs a Robolectric scenario in which the guide screen is shown, the device screen is switched
 * off and the screen-off broadcast is sent, then checks that the app started the cover activity.
 * The recorded intent is launched in its own scenario so the cover's window flags and finishing
 * state can be inspected. Turning the screen back on and moving the cover through STARTED and
 * RESUMED must make it finish. The main looper is idled after each step so that receivers and
 * posted work run before the next assertion.
 */
package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.GuideActivity;
import devtools.Host;
import devtools.Readable;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the screen turns off, the app covers what it shows with a secure blank screen, which goes once the screen is on. */
@RunWith(RobolectricTestRunner.class)
public class CoverScreenTest {

    @Test
    public void screenOffCoversTheAppUntilTheScreenIsOn() {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        try (ActivityScenario<GuideActivity> shown = ActivityScenario.launch(GuideActivity.class)) {
            // Lets the launched screen's queued main-thread work run before the screen changes
            // state.
            shadowOf(Looper.getMainLooper()).idle();
            // The power service's shadow reports the screen off before the broadcast is sent, so
            // the device state matches the broadcast.
            shadowOf(context.getSystemService(PowerManager.class)).turnScreenOn(false);
            context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();

            // Takes the next started intent recorded by the application's shadow; null means
            // nothing was started.
            Intent cover = shadowOf((android.app.Application) context).getNextStartedActivity();
            assertNotNull("nothing covered the app", cover);
            assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());

            // Robolectric records started intents without launching them, so the cover is launched
            // explicitly from the recorded intent.
            try (ActivityScenario<CoverActivity> blank = ActivityScenario.launch(cover)) {
                blank.onActivity(a -> {
                    Readable.check(a);
                    assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
                    assertFalse("the cover went while the screen is off", a.isFinishing());
                });
                shadowOf(context.getSystemService(PowerManager.class)).turnScreenOn(true);
                // The cover is already resumed, so moving to STARTED pauses it and moving back to
                // RESUMED resumes it, giving its resume callback a chance to see the screen on.
                blank.moveToState(androidx.lifecycle.Lifecycle.State.STARTED);
                blank.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED);
                // Runs tasks posted up to one second ahead, so a cover that finishes after a short
                // delay still passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                blank.onActivity(a -> assertTrue("the cover stayed with the screen on", a.isFinishing()));
            }
        }
    }
}
