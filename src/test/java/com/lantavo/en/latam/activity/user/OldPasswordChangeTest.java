/*
 * Drives the older password change screen for a signed-in member. The change helper fills the
 * current password and the new one twice, moves the clock forward and taps Confirm. A wrong
 * current password must raise a toast, and the right one must start the success screen, whose text
 * is compared exactly. A final sign-in shows that the new password took effect.
 */
package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.profile.DoSuccessActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old password change: a wrong current password is refused, then the new password signs the member in. */
@RunWith(RobolectricTestRunner.class)
public class OldPasswordChangeTest extends StandInTest {
    /**
     * The application context is taken per test instance, when JUnit creates the test object.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    private static void change(ActivityScenario<PasswordChangeActivity> screen, String current, String fresh) {
        screen.onActivity(a -> {
            ((EditText) a.findViewById(R.id.et_password_old)).setText(current);
            ((EditText) a.findViewById(R.id.et_password_new1)).setText(fresh);
            ((EditText) a.findViewById(R.id.et_password_new2)).setText(fresh);
        });
        // The helper runs twice on one screen within a test, so the clock is moved before each
        // Confirm, or a click guard would ignore the second tap.
        Shown.clockPastEarlierClicks();
        screen.onActivity(a -> Taps.click(a, "Confirm"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedThenTheNewOneSignsIn() throws Exception {
        Shown.clockPastEarlierClicks();
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        Intent done;
        try (ActivityScenario<PasswordChangeActivity> screen = ActivityScenario.launch(new Intent(context, PasswordChangeActivity.class))) {
            change(screen, "Terminal#6", "Runway#2027");
            // Waits for any toast to appear, then requires its exact text.
            Member.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
            change(screen, "Terminal#5", "Runway#2027");
            // The right current password must start the success screen; null here means nothing
            // changed.
            done = Taps.started(screen, DoSuccessActivity.class);
        }
        assertNotNull("the right password changed nothing", done);
        try (ActivityScenario<DoSuccessActivity> success = ActivityScenario.launch(done)) {
            // The whole screen text is compared in waitFor's " | "-joined label: text form, so any
            // added or reordered view breaks this check.
            assertEquals("tv_note: Your password has been changed. | tv_result: Success | bt_back: Back", Shown.waitFor(success, "Success"));
        }
        Member.signIn("carla.mendes@example.com", "Runway#2027");
    }
}
