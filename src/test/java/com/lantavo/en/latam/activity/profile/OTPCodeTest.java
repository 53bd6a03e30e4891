/*
 * Logs a member in on a device the backend treats as new, which opens the one-time code screen.
 * The test then types either the code the backend last sent or a different one. The shared helper
 * waits until the screen starts the next activity or shows its error. It hands back that next
 * intent and the visible texts, so each test can check the login outcome. After each test the
 * session and chosen region are cleared.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.user.LoginTest;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.dpviews.CodeView;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-time code screen a login on a new device opens: the code sent lets the member in, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class OTPCodeTest extends StandInTest {
    /**
     * This member's login always goes through the code screen, as the helper asserts.
     */
    private static final String BEN = "ben.okafor@example.com";

    @After
    public void logOut() {
        // Clears the session and the chosen region so the next test starts from a logged-out login
        // screen.
        LoginUtils.clearUserSession(false);
        LoginTest.forgetChosenRegion();
    }

    /** Logs in as Ben on the login screen, types the code on the screen it opens; returns the next screen (or null) and the texts shown. */
    private static Intent enterCode(boolean right, List<String> shown) throws InterruptedException {
        // logIn returns the intent the login screen started, which must be the code screen.
        Intent otp = LoginTest.logIn(BEN, "Runway!77", null);
        assertNotNull(otp);
        assertEquals(OTPCodeActivity.class.getName(), otp.getComponent().getClassName());
        String sent = backend.lastCode(BEN);
        assertNotNull("no code was sent", sent);
        // The wrong code is "000000", or "111111" if that happens to be the code sent, so it
        // always differs from the real one.
        String code = right ? sent : (sent.equals("000000") ? "111111" : "000000");
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<OTPCodeActivity> screen = ActivityScenario.launch(otp)) {
            // Lets the main looper run one second of posted work so the screen can finish its
            // start-up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<OTPCodeActivity> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            // why a code is asked, where it went, and the other way to have it sent
            String said = Shown.waitFor(screen, "Send the code to my mobile");
            assertTrue(said, said.contains("Looks like you're using a new device.") && said.contains("@example.com"));
            ((CodeView) activity.get().findViewById(R.id.code_view)).setText(code);
            // Each pass fetches the next started activity until one appears, refreshes the visible
            // texts and stops on either a new screen or the error view. A wrong code thus returns
            // null, with shown holding the error.
            Member.idleUntil(() -> {
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                shown.clear();
                shown.addAll(Screens.visibleTexts(activity.get()));
                return next.get() != null || shown.toString().contains("tv_code_err");
            });
        }
        return next.get();
    }

    @Test
    public void theCodeSentLogsInAndOpensTheMainScreen() throws Exception {
        List<String> shown = new ArrayList<>();
        Intent next = enterCode(true, shown);
        assertNotNull("no screen after the code", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginUtils.isLoggedIn());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        // A null result means no screen was started after the wrong code.
        assertEquals(null, enterCode(false, shown));
        assertTrue(shown.toString(), shown.contains("tv_code_err: The code is not correct or has expired."));
        assertFalse(LoginUtils.isLoggedIn());
    }
}
