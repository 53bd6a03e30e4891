/*
 * Drives two flows, one through the signed-in main screen and one through the allowance screen. In
 * the first, the guide flag is set, the main screen started from the login result opens the guide
 * and clears the flag, the guide is toured and skipped, its result is handed back to the main
 * screen by hand, and the main screen then asks for fine location, which the test grants and
 * answers before checking the home texts. In the second, the allowance screen opened with bundle
 * type 2 asks for fine location on Enable and, once its click guard has passed, records the
 * do-not-ask choice and finishes.
 */
package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.MainScreenPromptsTest;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The first-run guide the main screen opens, its tour, then the location request answered; and the location explanation screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunPromptsTest extends StandInTest {
    @Test
    public void theTourShowsItsPagesThenLocationIsAskedAndAnswered() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent afterLogin = MainScreenPromptsTest.loggedIn("ana.silva@example.com", "Lounge#2024");
        // nothing in the app sets the flag: the test does, as a first run would
        UserGuideActivity.setRequireUserGuide(context, true);

        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(afterLogin)) {
            Intent guide = Taps.started(main, UserGuideActivity.class);
            assertNotNull("the user guide did not open", guide);
            // The flag must already be false once the guide has been started, so a set flag opens
            // the guide only once.
            assertTrue("the guide is asked for once", !UserGuideActivity.isRequireUserGuide(context));
            // launchActivityForResult lets the scenario keep the guide's result after it finishes,
            // to be read with getResult.
            try (ActivityScenario<UserGuideActivity> tour = ActivityScenario.launchActivityForResult(guide)) {
                tour.onActivity(a -> Taps.click(a, "Take the tour"));
                String page = Shown.waitFor(tour, "Welcome to your airport companion.");
                assertTrue(page, page.contains("Welcome to your airport companion."));
                tour.onActivity(a -> Taps.click(a, "Skip"));
                // The result is read only once the guide has reached DESTROYED after Skip.
                Member.idleUntil(() -> tour.getState() == Lifecycle.State.DESTROYED);
                assertEquals(Activity.RESULT_OK, tour.getResult().getResultCode());
                // Robolectric does not deliver the guide's result to the main screen, so it is
                // passed back by hand with the launch intent, RESULT_OK and the guide's result
                // data, after which the location request is awaited.
                main.onActivity(a -> shadowOf(a).receiveResult(guide, Activity.RESULT_OK, tour.getResult().getResultData()));
            }
            AtomicReference<ShadowActivity.PermissionsRequest> asked = new AtomicReference<>();
            // Polls the main screen's last permission request until one appears, since the request
            // may be made after the result is handled.
            Member.idleUntil(() -> {
                main.onActivity(a -> asked.set(shadowOf(a).getLastRequestedPermission()));
                return asked.get() != null;
            });
            assertNotNull("no location request after the guide", asked.get());
            // Only the first requested permission is checked; the request may list more.
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.get().requestedPermissions[0]);
            // the user allows it: the device grants it and answers the request
            shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // The shadow grant changes what permission checks return, but the activity's own
            // callback must still be called with the granted code, as an answered system dialog
            // would do.
            main.onActivity(a -> a.onRequestPermissionsResult(asked.get().requestCode, asked.get().requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED}));
            // Runs two seconds of posted work so the main screen settles after the answer before
            // its state and texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(Lifecycle.State.RESUMED, main.getState());
            String home = Shown.waitFor(main, "Lounge visits");
            // The home's lounge visits section must show 6/8 for this member.
            assertTrue(home, home.contains("6/8"));
        }
    }

    @Test
    public void locationExplanationRemembersDoNotAskAgain() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // bundle_type 2 selects the location variant of the allowance screen, as the title check
        // below confirms.
        Intent intent = new Intent(context, AllowanceActivity.class).putExtra("bundle_type", 2);
        try (ActivityScenario<AllowanceActivity> allowance = ActivityScenario.launch(intent)) {
            allowance.onActivity(a -> {
                // Each visible text is reported as its view id name, a colon and the text, so the
                // title is matched together with its id.
                assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).contains("tv_allowance_title: Enable location"));
                Taps.click(a, "Enable");
                assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            });
            // past the screen's repeated-click guard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            allowance.onActivity(a -> {
                // Tapping too soon after Enable would fall inside the guard and be ignored, hence
                // the idle above.
                Taps.click(a, "Do not ask again");
                assertTrue(a.isFinishing());
            });
        }
        // The do-not-ask choice is read through the static check after the screen has closed, so
        // it outlives the activity.
        assertTrue(AllowanceActivity.shouldSkipAllowance());
    }
}
