/*
 * Runs a logged-out cold start. It checks that the application is VACApp and that the package's
 * launch intent targets LoadingActivity. It then advances the main looper until LoadingActivity
 * starts another screen and checks that screen is GuideActivity. Finally it opens the guide with
 * that same intent and checks its log in and sign up labels come through readable.
 */
package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.VACApp;
import devtools.Host;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: VACApp, then the launcher, which routes a member who is not logged in to the guide. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest extends StandInTest {
    @Test
    public void loggedOutColdStartShowsTheGuideWithTextsFromTheLanguagePack() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof VACApp);
        // Content providers are installed by hand before any screen is launched.
        Host.installContentProviders(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<LoadingActivity> loading = ActivityScenario.launch(launch)) {
            // The loop tries at most 150 times. Each pass moves looper time on by 100 ms and,
            // while nothing has started yet, also sleeps 100 ms of real time, so it waits about 15
            // seconds of each at most.
            for (int i = 0; i < 150 && next.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The started intent is read inside onActivity, on the launcher's own shadow.
                loading.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                if (next.get() == null) Thread.sleep(100);
            }
        }
        assertNotNull("the launcher started no screen", next.get());
        assertEquals(GuideActivity.class.getName(), next.get().getComponent().getClassName());

        // Launching with the captured intent keeps any extras the launcher put on it.
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(next.get())) {
            shadowOf(Looper.getMainLooper()).idle();
            guide.onActivity(a -> {
                Readable.check(a);
                List<String> texts = Screens.visibleTexts(a);
                // Visible texts come as "id: text" entries, so both the view id and its label must
                // match.
                assertTrue(texts.toString(), texts.contains("btn_login: Log in"));
                assertTrue(texts.toString(), texts.contains("btn_sign_up: Sign up"));
            });
        }
    }
}
