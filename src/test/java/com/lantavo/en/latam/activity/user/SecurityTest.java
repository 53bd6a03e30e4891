/*
 * Checks the security screen of a signed-in member: it shows its rows, and a tap on each of four
 * rows starts the matching screen. The helper openFromSecurity reaches the security screen the way
 * a member does, through the account tab's Security row, and hands back the intent that the chosen
 * row starts, for other tests to launch.
 */
package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import devtools.StandInTest;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.profile.DeleteAccountActivity;
import com.lantavo.en.latam.activity.profile.MfaActivity;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.Taps;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The security menu: its rows are labelled and open login history, offline access, MFA and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends StandInTest {
    /** The screen that the Security screen's row opens, the Security screen opened from the account tab's Security row. */
    public static Intent openFromSecurity(String row, Class<?> screen) throws InterruptedException {
        // The security screen is launched from the intent the account tab's row produced, and it
        // closes when the try block ends, so the caller gets only the intent its row started.
        try (ActivityScenario<SecurityActivity> s = ActivityScenario.launch(AccountTest.tapRow("Security", SecurityActivity.class))) {
            Shown.clockPastEarlierClicks();
            return Taps.clickThrough(s, screen, row);
        }
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<SecurityActivity> s = ActivityScenario.launch(new Intent(context, SecurityActivity.class))) {
            s.onActivity(a -> {
                List<String> texts = Screens.visibleTexts(a);
                // Entries read as view id, a colon, then the text; the whole list is the failure
                // message.
                assertTrue(texts.toString(), texts.contains("tv_login_history: Login history") && texts.contains("tv_delete_account: Delete my account"));
            });
            String[] rows = {"Login history", "Offline access", "Multi-factor authentication", "Delete my account"};
            Class<?>[] screens = {LoginHistoryActivity.class, OfflineAccessActivity.class, MfaActivity.class, DeleteAccountActivity.class};
            for (int i = 0; i < rows.length; i++) {
                // A copy of the index, effectively final, so the lambda can use it.
                int row = i;
                s.onActivity(a -> {
                    Taps.click(a, rows[row]);
                    // Robolectric's getNextStartedActivity removes the intent it returns, so each
                    // pass sees only the start from its own tap, matched by position: rows[i] to
                    // screens[i].
                    assertEquals(screens[row].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                });
            }
        }
    }
}
