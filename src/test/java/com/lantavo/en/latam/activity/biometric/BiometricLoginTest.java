package com.lantavo.en.latam.activity.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.GuideActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Host;
import devtools.Member;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Biometric login: a member who turned biometric login on and then logged out taps "Log in" on the
 * guide; the biometric login screen opens, and her finger on its prompt signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest extends StandInTest {
    @After
    public void turnOff() {
        BiometricSettingsTest.forget();
    }

    @Test
    public void aFingerOnThePromptSignsTheMemberIn() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        BiometricSettingsTest.turnOn();
        LoginUtils.logout();
        signInWithTheFinger();
    }

    /** Signed out, the member taps the guide's "Log in": the biometric login screen, her finger on its prompt, and she is in. */
    public static void signInWithTheFinger() throws InterruptedException {
        Intent next = fingerAfterTheGuidesLogIn(MainActivity.class);
        assertNotNull("the finger signed nobody in", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginUtils.isLoggedIn());
    }

    /** Signed out, the member taps the guide's "Log in" and lays her finger on the biometric login's prompt; the screen of the type that opens then (null if none). */
    public static Intent fingerAfterTheGuidesLogIn(Class<?> next) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Intent login;
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(new Intent(context, GuideActivity.class))) {
            guide.onActivity(a -> Taps.click(a, "Log in"));
            login = Taps.started(guide, BiometricLoginActivity.class);
        }
        assertNotNull("the guide's Log in did not open the biometric login", login);
        try (ActivityScenario<BiometricLoginActivity> screen = ActivityScenario.launch(login)) {
            screen.onActivity(a -> Taps.click(a, "Biometric login"));
            Host.Finger.touch();
            return Taps.started(screen, next);
        }
    }
}
