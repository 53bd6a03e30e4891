/*
 * Drives biometric set-up through the settings screens, and turnOn is also used by other tests
 * that need a member with biometrics on. Each path enrols a finger on the host and moves the clock
 * past earlier clicks. It then taps the security screen's Biometrics row and follows each started
 * intent to the next screen, touching the finger where a prompt is expected. The settings outlive
 * a test in this JVM, so forget runs after every test here, and in the other tests that call
 * turnOn, to clear them.
 */
package com.lantavo.en.latam.activity.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.lifecycle.Lifecycle;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.activity.user.SecurityActivity;
import com.lantavo.en.latam.ktx.ui.preferences.AllowBiometricsActivity;
import com.lantavo.en.latam.ktx.ui.preferences.BiometricsPreferencesActivity;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import devtools.Host;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Turning biometric login on from the security settings: "Set up", the member's finger on the
 * prompt, then a biometric token is made and the preferences show biometric login on.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricSettingsTest extends StandInTest {
    @After
    public void turnOff() {
        forget();
    }

    /** What the member turned on lives in the app's settings, which outlive a test in this JVM. */
    public static void forget() {
        // Clears the stored biometric data and turns offline access off, so the next test starts
        // with biometrics off whatever this one turned on.
        AppBiometricManager.removePrivateInfo();
        OfflineMembershipUtils.setOfflineAccess(null, false);
    }

    @Test
    public void aFingerOnThePromptTurnsBiometricLoginOn() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        turnOn();
    }

    @Test
    public void theSwitchOfTheBiometricsRowsPreferencesSetsUpTheFingerForTheNextSignIn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // the card screen keeps her membership list, so the Biometrics row opens the preferences
        try (ActivityScenario<DragonCardActivity> card = ActivityScenario.launch(new Intent(context, DragonCardActivity.class))) {
            // The card scenario closes once the cache exists, so only the cached list, not the
            // screen, carries into the rest of the test.
            Member.idleUntil(OfflineMembershipUtils::hasMembershipCache);
        }
        // The finger is enrolled before the security screen opens, and the clock is moved so the
        // Biometrics tap comes after any earlier click.
        Host.enrolFinger(context);
        Shown.clockPastEarlierClicks();
        Intent preferences;
        try (ActivityScenario<SecurityActivity> security = ActivityScenario.launch(new Intent(context, SecurityActivity.class))) {
            security.onActivity(a -> Taps.click(a, "Biometrics"));
            // Unlike in turnOn, where the row opens AllowBiometricsActivity, here it must open the
            // preferences directly; the intent is kept and the security scenario closed before it
            // is launched.
            preferences = Taps.started(security, BiometricsPreferencesActivity.class);
        }
        assertNotNull("the Biometrics row opened no preferences", preferences);
        // Launched for a result, so the result code set when Done finishes the screen can be read
        // afterwards.
        try (ActivityScenario<BiometricsPreferencesActivity> screen = ActivityScenario.launchActivityForResult(preferences)) {
            screen.onActivity(a -> Taps.touch(a.findViewById(R.id.login_switch)));
            Host.Finger.touch();
            // The switch tap raises a prompt and the finger touch answers it; Done is tapped only
            // once the biometric manager reports login usable.
            Member.idleUntil(() -> AppBiometricManager.INSTANCE.canUseBiometricLogin(false));
            Shown.clockPastEarlierClicks();
            screen.onActivity(a -> Taps.click(a, "Done"));
            // getResult is read only after the activity reaches DESTROYED, that is, after Done has
            // finished it.
            Member.idleUntil(() -> screen.getState() == Lifecycle.State.DESTROYED);
            assertEquals(Activity.RESULT_OK, screen.getResult().getResultCode());
        }
        // Set-up through the switch must also leave offline access on; the member then logs out
        // and signs back in with the finger, which shows the stored set-up works.
        assertTrue("offline access ended off after the finger's set-up", OfflineMembershipUtils.isOfflineAccessEnabled());
        LoginUtils.logout();
        BiometricLoginTest.signInWithTheFinger();
    }

    /** The signed-in member turns biometrics on, from the security screen's "Biometrics" row to the preferences it ends on. */
    public static void turnOn() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Host.enrolFinger(context);
        Shown.clockPastEarlierClicks();
        Intent offer;
        try (ActivityScenario<SecurityActivity> security = ActivityScenario.launch(new Intent(context, SecurityActivity.class))) {
            security.onActivity(a -> Taps.click(a, "Biometrics"));
            offer = Taps.started(security, AllowBiometricsActivity.class);
        }
        assertNotNull("the Biometrics row opened nothing", offer);
        Intent preferences;
        String shown;
        try (ActivityScenario<AllowBiometricsActivity> allow = ActivityScenario.launch(offer)) {
            allow.onActivity(a -> Taps.click(a, "Set up"));
            Host.Finger.touch();
            preferences = Taps.started(allow, BiometricsPreferencesActivity.class);
            // The texts of the screen and of any DialogCommon dialog are collected while it is
            // still open, so a failure message shows what appeared instead of the preferences.
            shown = Shown.texts(allow) + " / " + Shown.dialogTexts(allow, "DialogCommon");
        }
        assertNotNull("no biometric preferences after the finger: " + shown, preferences);
        try (ActivityScenario<BiometricsPreferencesActivity> screen = ActivityScenario.launch(preferences)) {
            AtomicBoolean on = new AtomicBoolean();
            screen.onActivity(a -> {
                Readable.check(a);
                // The switch state is copied into an AtomicBoolean inside the callback, because
                // the assertion runs outside onActivity.
                on.set(((CompoundButton) a.findViewById(R.id.login_switch)).isChecked());
            });
            // Both the label and the checked switch are needed; the label alone would also pass
            // with biometrics off.
            assertTrue(Shown.texts(screen), Shown.texts(screen).contains("Biometric login") && on.get());
        }
    }
}
