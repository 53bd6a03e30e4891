package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import devtools.StandInTest;
import java.time.Duration;
import android.widget.CompoundButton;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.CodeView;
import devtools.Member;
import devtools.Shown;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MFA settings: with both contacts verified the switch turns MFA on (kept: the next sign-in needs a code); an unverified mobile goes to the code screen, which refuses a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class MfaTest extends StandInTest {
    @Test
    public void switchTurnsMfaOnAndTheNextSignInAsksForACode() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MfaActivity> s = ActivityScenario.launch(new Intent(context, MfaActivity.class))) {
            AtomicReference<Boolean> shown = new AtomicReference<>(false);
            Member.idleUntil(() -> {
                s.onActivity(a -> shown.set(a.findViewById(R.id.cl_trigger).isShown()));
                return shown.get();
            });
            // past the shared click guard's last tap, which an earlier test may have left
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            s.onActivity(a -> a.findViewById(R.id.cl_trigger).performClick());
            AtomicReference<Boolean> on = new AtomicReference<>(false);
            Member.idleUntil(() -> {
                s.onActivity(a -> on.set(((CompoundButton) a.findViewById(R.id.btn_switch)).isChecked()));
                return on.get();
            });
            assertTrue(on.get());
        }
        assertTrue(backend.state.account("ana.silva@example.com").getBooleanValue("mfa"));
        try {
            Member.signIn("ana.silva@example.com", "Lounge#2024");
            throw new IllegalStateException("signed in without a code");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("sign-in as"));
        }
    }

    @Test
    public void unverifiedMobileOpensTheCodeScreenWhichRefusesAWrongCode() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<MfaActivity> s = ActivityScenario.launch(new Intent(context, MfaActivity.class))) {
            AtomicReference<Boolean> shown = new AtomicReference<>(false);
            Member.idleUntil(() -> {
                s.onActivity(a -> shown.set(a.findViewById(R.id.btn_mobile_verify).isShown()));
                return shown.get();
            });
            // past the shared click guard's last tap, which an earlier test may have left
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            s.onActivity(a -> a.findViewById(R.id.btn_mobile_verify).performClick());
            Member.idleUntil(() -> {
                s.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                return next.get() != null;
            });
            assertEquals(MfaCodeActivity.class.getName(), next.get().getComponent().getClassName());
        }
        // a wrong code is refused on the code screen
        try (ActivityScenario<MfaCodeActivity> code = ActivityScenario.launch(next.get())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            code.onActivity(a -> ((CodeView) a.findViewById(R.id.code_view)).setText("000000"));
            String shown = Shown.waitFor(code, "The code is not correct");
            assertTrue(shown, shown.contains("The code is not correct or has expired."));
        }
    }
}
