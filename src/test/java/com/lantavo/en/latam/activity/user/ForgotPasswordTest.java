/*
 * Walks the password reset flows screen by screen: each screen is launched from the intent its
 * predecessor started, acted on, and closed before the next one opens. The act helper serves the
 * newer flow (e-mail, one-time code, new password, back to login). The enter helper serves the old
 * flow, whose validation messages must appear only after a wrong entry. Codes come from
 * backend.lastCode for the account, so both flows depend on the backend recording the last code it
 * sent. Another test checks the eight-character minimum on the update screen.
 */
package com.lantavo.en.latam.activity.user;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.profile.OTPCodeActivity;
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity;
import com.lantavo.intlapp.dpviews.CodeView;
import devtools.Host;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: the e-mail, the code sent to it, a new password; the member then logs in with it. And the new password's rule. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends StandInTest {
    /**
     * Every test here uses this account, whose starting password is "Lounge#2024".
     */
    private static final String ANA = "ana.silva@example.com";

    /** Starts the screen, lets the user act on it, and returns the next screen it starts (null if none). */
    static <A extends Activity> Intent act(Intent intent, Consumer<A> user) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<A> screen = ActivityScenario.launch(intent)) {
            // Advances the main looper by one second of simulated time, so work the screen posts
            // on start, including delayed work within that second, runs before the user acts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<A> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            // The callback runs on the test thread with the captured activity, not inside
            // onActivity.
            user.accept(activity.get());
            Member.idleUntil(() -> {
                // The started intent is read on the main thread and only while none is held yet,
                // so the first intent found is kept and the poll ends.
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                return next.get() != null;
            });
        }
        // Returns null when the screen started nothing.
        return next.get();
    }

    @Test
    public void aCodeSentToTheEmailLetsTheMemberSetANewPassword() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        Intent otp = act(new Intent(context, ResetPasswordActivity.class), (ResetPasswordActivity a) -> {
            ((EditText) a.findViewById(R.id.et_reset_email)).setText(ANA);
            Taps.click(a, "Send");
        });
        assertNotNull("no code screen", otp);
        // The reset screen must start the one-time code screen, not some other screen.
        assertEquals(OTPCodeActivity.class.getName(), otp.getComponent().getClassName());

        Intent update = act(otp, (OTPCodeActivity a) -> {
            Readable.check(a);
            // The code screen shows the address masked up to its domain, as "****@example.com".
            assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("****@example.com"));
            ((CodeView) a.findViewById(R.id.code_view)).setText(backend.lastCode(ANA));
        });
        assertNotNull("no new-password screen", update);
        assertEquals(UpdatePasswordActivity.class.getName(), update.getComponent().getClassName());

        // The same new password goes into both fields, so only the backend's answer decides the
        // outcome.
        Intent login = act(update, (UpdatePasswordActivity a) -> {
            ((EditText) a.findViewById(R.id.et_new_password)).setText("Gate#B2024");
            ((EditText) a.findViewById(R.id.et_confirm_password)).setText("Gate#B2024");
            Taps.click(a, "Save");
        });
        assertNotNull("no login screen after the reset", login);
        assertEquals(LoginActivityV2.class.getName(), login.getComponent().getClassName());

        // Signing in with the new password shows that the reset reached the backend.
        Member.signIn(ANA, "Gate#B2024");
    }

    /** The password screens' rule (SignUp_SetPassword_error_Minimum): a short new password is refused on the screen, and the password stays. */
    @Test
    public void aShortNewPasswordIsRefused() throws Exception {
        // Signing in with the original password before and after the refused change shows that the
        // change left the password as it was.
        Member.signIn(ANA, "Lounge#2024");
        Intent change = new Intent(ApplicationProvider.getApplicationContext(), UpdatePasswordActivity.class);
        try (ActivityScenario<UpdatePasswordActivity> screen = ActivityScenario.launch(change)) {
            screen.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_old_password)).setText("Lounge#2024");
                ((EditText) a.findViewById(R.id.et_new_password)).setText("Gate1");
                ((EditText) a.findViewById(R.id.et_confirm_password)).setText("Gate1");
                Taps.click(a, "Save");
            });
            // Waits for a fragment of the rule message, then requires the full sentence.
            String shown = Shown.waitFor(screen, "at least 8 characters");
            assertTrue(shown, shown.contains("Your password must have at least 8 characters."));
        }
        Member.signIn(ANA, "Lounge#2024");
    }

    /**
     * Types the entry into the field by touch, taps the button, and returns what the screen then
     * shows (when error is given, once it shows) or the next screen it starts.
     */
    private static Object enter(ActivityScenario<? extends Activity> s, int field, String entry, String button, String error, Class<?> next)
            throws InterruptedException {
        s.onActivity(a -> {
            Taps.touch(a.findViewById(field));
            ((EditText) a.findViewById(field)).setText(entry);
            Taps.click(a, button);
        });
        // Only one of error and next is used: with error set, the call returns the screen text
        // once the error shows, otherwise the started intent of class next (or null), and callers
        // cast the result to match.
        return error != null ? Shown.waitFor(s, error) : Taps.started(s, next);
    }

    /** The old find password (from the old login's Forgot password?): each step tells its error only once a wrong entry is sent. */
    @Test
    public void oldFindPasswordTellsEachErrorOnlyAfterAWrongEntry() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        Intent reset;
        try (ActivityScenario<LoginActivity> login = ActivityScenario.launch(new Intent(context, LoginActivity.class))) {
            // The old login screen's link is the way into the old find-password flow.
            login.onActivity(a -> Taps.click(a, "Forgot password?"));
            reset = Taps.started(login, PasswordResetActivity.class);
        }
        Intent code;
        try (ActivityScenario<PasswordResetActivity> s = ActivityScenario.launch(reset)) {
            // With nothing entered yet, the empty-field message must not show; the wait is only
            // for the Send button's text.
            assertFalse(Shown.waitFor(s, "Send").contains("Please enter your email address."));
            // A user name without a domain draws the invalid-address error, and then the full
            // address moves on to the code screen.
            enter(s, R.id.et_reset_email, "ana.silva", "Send", "Please enter a valid email address.", null);
            code = (Intent) enter(s, R.id.et_reset_email, ANA, "Send", null, PasswordVerifyCodeActivity.class);
        }
        Intent password;
        try (ActivityScenario<PasswordVerifyCodeActivity> s = ActivityScenario.launch(code)) {
            assertFalse(Shown.waitFor(s, "Verify").contains("Please enter the verification code."));
            // "000000" is refused as a wrong code, and then the last code the backend recorded for
            // the account is accepted.
            enter(s, R.id.et_verify_code, "000000", "Verify", "The code is not correct.", null);
            password = (Intent) enter(s, R.id.et_verify_code, backend.lastCode(ANA), "Verify", null, PasswordSetNewActivity.class);
        }
        try (ActivityScenario<PasswordSetNewActivity> s = ActivityScenario.launch(password)) {
            String shown = Shown.waitFor(s, "Save");
            assertFalse(shown, shown.contains("Please enter a new password.") || shown.contains("Please confirm your password."));
            // An empty new password is sent on purpose, so the empty-field message appears only
            // after Save, as the check above requires.
            enter(s, R.id.et_set_mima, "", "Save", "Please enter a new password.", null);
        }
    }
}
