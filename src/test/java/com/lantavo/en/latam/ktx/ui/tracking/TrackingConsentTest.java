/*
 * Walks a flagged member from login through the main screen's prompts in order: the tracking
 * consent, then the biometrics offer, then the start-up permission request. Each prompt is taken
 * from the intent the main screen started, launched for a result and answered with a tap. Its
 * result is then handed back to the main screen by hand before the next prompt is awaited.
 */
package com.lantavo.en.latam.ktx.ui.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.MainScreenPromptsTest;
import com.lantavo.en.latam.ktx.ui.preferences.AllowBiometricsActivity;
import devtools.Host;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consent prompt that the main screen opens for a member the login (on the login screen) answer flags, then the biometrics offer. */
@RunWith(RobolectricTestRunner.class)
public class TrackingConsentTest extends StandInTest {
    @Test
    public void consentIsSavedThenBiometricLoginIsOffered() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A finger is enrolled before login, so the device already has one by the time the
        // biometrics offer is expected.
        Host.enrolFinger(context);
        Intent afterLogin = MainScreenPromptsTest.loggedIn("gina.torres@example.com", "Gate#B12");
        // This same account object is polled below, so the wait depends on the backend updating it
        // in place.
        JSONObject account = backend.state.account("gina.torres@example.com");

        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(afterLogin)) {
            Intent tracking = Taps.started(main, AllowTrackingActivity.class);
            assertNotNull("no tracking prompt", tracking);
            try (ActivityScenario<AllowTrackingActivity> prompt = ActivityScenario.launchActivityForResult(tracking)) {
                prompt.onActivity(a -> {
                    assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).contains("tracking_title: Help us improve the app"));
                    Taps.click(a, "Allow");
                });
                // Waiting on both conditions together means neither the stored value nor the
                // prompt's result is read before the prompt has finished.
                Member.idleUntil(() -> account.getIntValue("allowTracking") == 1 && prompt.getState() == androidx.lifecycle.Lifecycle.State.DESTROYED);
                assertEquals(1, account.getIntValue("allowTracking"));
                // Allowing sets allowTracking to 1 and also clears needTracking on the account.
                assertFalse(account.getBooleanValue("needTracking"));
                assertEquals(Activity.RESULT_OK, prompt.getResult().getResultCode());
                // The prompt ran in its own scenario, so its result reaches the main screen only
                // through this call.
                main.onActivity(a -> shadowOf(a).receiveResult(tracking, Activity.RESULT_OK, prompt.getResult().getResultData()));
            }

            Intent offer = Taps.started(main, AllowBiometricsActivity.class);
            assertNotNull("no biometrics offer after the consent", offer);
            try (ActivityScenario<AllowBiometricsActivity> biometrics = ActivityScenario.launchActivityForResult(offer)) {
                biometrics.onActivity(a -> {
                    assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).contains("enable_preferences_title: Log in faster"));
                    Taps.click(a, "Skip");
                });
                Member.idleUntil(() -> biometrics.getState() == androidx.lifecycle.Lifecycle.State.DESTROYED);
                // The offer's own result code is passed on as is, whatever Skip set.
                main.onActivity(a -> shadowOf(a).receiveResult(offer, biometrics.getResult().getResultCode(), biometrics.getResult().getResultData()));
            }
            // then the start-up permissions: location first
            Member.idleUntil(() -> {
                AtomicReference<Object> asked = new AtomicReference<>();
                main.onActivity(a -> asked.set(shadowOf(a).getLastRequestedPermission()));
                // The last requested permission stays null until the main screen asks for one, so
                // the loop ends at the first request.
                return asked.get() != null;
            });
            main.onActivity(a -> assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                    shadowOf(a).getLastRequestedPermission().requestedPermissions[0]));
        }
    }
}
