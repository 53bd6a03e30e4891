package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.biometric.BiometricLoginTest;
import com.lantavo.en.latam.activity.biometric.BiometricSettingsTest;
import com.lantavo.en.latam.activity.user.SecurityTest;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MFA settings, from the account tab's Security row: with both contacts verified the switch turns MFA on (kept: the next sign-in, by finger, opens the code screen, which says the device is new); an unverified mobile hides the switch and goes to the code screen, which refuses a wrong code; the right one verifies the mobile and the switch shows. */
@RunWith(RobolectricTestRunner.class)
public class MfaTest extends StandInTest {
    /** The MFA screen that the Security screen's row opens, the Security screen opened from the account tab. */
    private static Intent mfaFromSecurity() throws InterruptedException {
        return SecurityTest.openFromSecurity("Multi-factor authentication", MfaActivity.class);
    }

    @After
    public void turnBiometricsOff() {
        BiometricSettingsTest.forget();
    }

    @Test
    public void switchTurnsMfaOnAndTheNextSignInAsksForACode() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        BiometricSettingsTest.turnOn(); // she signs in with her finger
        try (ActivityScenario<MfaActivity> s = ActivityScenario.launch(mfaFromSecurity())) {
            // the member reads their verified contacts, each title above its own, then touches the switch itself
            String shown = Shown.waitFor(s, "Email verified");
            assertTrue(shown, shown.matches(".*Mobile number verified \\| tv_mobile: [^|]+ \\| tv_email_title: Email verified \\| tv_email: [^|]*@.*"));
            Shown.clockPastEarlierClicks();
            s.onActivity(a -> Taps.touch(a.findViewById(R.id.btn_switch)));
            AtomicReference<Boolean> on = new AtomicReference<>(false);
            Member.idleUntil(() -> {
                s.onActivity(a -> on.set(((CompoundButton) a.findViewById(R.id.btn_switch)).isChecked()));
                return on.get();
            });
            assertTrue(on.get());
        }
        assertTrue(backend.state.account("ana.silva@example.com").getBooleanValue("mfa"));
        // signed out, her finger now leads to the code screen, which tells her why
        LoginUtils.logout();
        Intent code = BiometricLoginTest.fingerAfterTheGuidesLogIn(OTPCodeActivity.class);
        assertNotNull("the finger signed in without a code", code);
        try (ActivityScenario<OTPCodeActivity> screen = ActivityScenario.launch(code)) {
            String said = Shown.waitFor(screen, "Looks like you're using a new device.");
            assertTrue(said, said.contains("Send the code to my mobile"));
        }
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void anUnverifiedMobileHidesTheSwitchUntilItsRightCodeIsTyped() throws Exception {
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        try (ActivityScenario<MfaActivity> s = ActivityScenario.launch(mfaFromSecurity())) {
            String shown = Shown.waitFor(s, "Mobile number not verified");
            assertFalse(shown, shown.contains("Multi-factor authentication"));
            assertTrue(shown, shown.matches(".*Mobile number not verified \\| tv_mobile: [^|]+ \\| btn_mobile_verify: Verify \\| tv_email_title: Email verified .*"));
            s.onActivity(a -> assertFalse(a.findViewById(R.id.btn_switch).isShown()));
            Shown.clockPastEarlierClicks();
            s.onActivity(a -> Taps.click(a.findViewById(R.id.btn_mobile_verify), "Verify"));
            Intent next = Taps.started(s, MfaCodeActivity.class);
            assertNotNull(next);
            // a wrong code is refused on the code screen; the one sent to her mobile, typed, verifies it
            AtomicReference<MfaCodeActivity> screen = new AtomicReference<>();
            try (ActivityScenario<MfaCodeActivity> code = ActivityScenario.launch(next)) {
                code.onActivity(screen::set);
                Shown.waitFor(code, "Enter the 6-digit code sent to");
                code.onActivity(a -> type(a, "000000"));
                assertTrue(Shown.waitFor(code, "The code is not correct").contains("The code is not correct or has expired."));
                code.onActivity(a -> type(a, backend.lastCode("carla.mendes@example.com")));
                Member.idleUntil(screen.get()::isFinishing);
            }
            s.onActivity(a -> shadowOf(a).receiveResult(next, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent()));
            assertTrue(Shown.waitFor(s, "Mobile number verified").contains("Multi-factor authentication"));
            s.onActivity(a -> assertTrue(a.findViewById(R.id.btn_switch).isShown()));
        }
    }

    /** The member touches the code's boxes and, on the keyboard, erases what they hold and types the digits. */
    private static void type(MfaCodeActivity a, String digits) {
        Taps.touch(((ViewGroup) a.findViewById(R.id.code_view)).getChildAt(1)); // the boxes' input, over them
        for (int i = 0; i < 6; i++) key(a, KeyEvent.KEYCODE_DEL);
        for (char d : digits.toCharArray()) key(a, KeyEvent.KEYCODE_0 + d - '0');
    }

    private static void key(MfaCodeActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }
}
