/*
 * Walks the delete-account flow reached from the Security screen. One member has upcoming trips,
 * so Continue raises the trips dialog and the account survives. Another member reaches the
 * password screen. There a wrong password is refused, and the right one raises a confirm sheet
 * whose button deletes the account and opens the guide. Dialogs are found by their class's simple
 * name, used as the fragment tag.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.GuideActivity;
import com.lantavo.en.latam.activity.user.SecurityTest;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.widget.dialog.DeleteAccountDialog;
import com.lantavo.en.latam.widget.dialog.DeleteAccountTripsDialog;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delete account, from the account tab's Security row: upcoming trips stop it; a wrong password is refused; the right one, confirmed, removes the account. Each step shows its words. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends StandInTest {
    @Test
    public void upcomingTripsShowTheTripsDialogInstead() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // Returns the intent the Security screen's row started, which is then launched on its own.
        Intent deletion = SecurityTest.openFromSecurity("Delete my account", DeleteAccountActivity.class);
        try (ActivityScenario<DeleteAccountActivity> s = ActivityScenario.launch(deletion)) {
            Shown.waitFor(s, "This cannot be undone.");
            s.onActivity(a -> Taps.click(a, "Continue"));
            // The dialog's simple class name serves as the tag that Shown uses to find it among
            // the fragments.
            String tag = DeleteAccountTripsDialog.class.getSimpleName();
            Member.idleUntil(() -> Shown.dialogTexts(s, tag).contains("You have upcoming trips."));
            View dialog = Shown.dialogView(s, tag);
            assertNotNull("no trips dialog", dialog);
            s.onActivity(a -> Readable.check(dialog));
            String trips = Shown.dialogTexts(s, tag);
            assertTrue(trips, trips.contains("You have upcoming trips.") && trips.contains("My trips") && trips.contains("Cancel"));
        }
        // Read after the screen has closed, to show that the trips dialog stopped the deletion on
        // the backend as well.
        assertNotNull(backend.state.account("ana.silva@example.com"));
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneDeletesTheAccount() throws Exception {
        // This member's Continue leads to the password screen rather than the trips dialog.
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        Intent deletion = SecurityTest.openFromSecurity("Delete my account", DeleteAccountActivity.class);
        Intent passwordScreen;
        try (ActivityScenario<DeleteAccountActivity> s = ActivityScenario.launch(deletion)) {
            Shown.waitFor(s, "This cannot be undone.");
            // clickThrough returns the intent Continue started. The first scenario is closed
            // before the password screen is launched from that intent.
            passwordScreen = Taps.clickThrough(s, DeleteAccountPasswordActivity.class, "Continue");
        }
        try (ActivityScenario<DeleteAccountPasswordActivity> s = ActivityScenario.launch(passwordScreen)) {
            String shown = Shown.waitFor(s, "Enter your password to delete your account.");
            assertTrue(shown, shown.contains("Delete my account") && shown.contains("Enter your password to delete your account.")
                    && shown.contains("Continue") && shown.contains("Forgot password?"));
            s.onActivity(a -> {
                EditText password = a.findViewById(R.id.et_password);
                assertEquals("Password", password.getHint().toString());
                password.setText("Terminal#6");
                Taps.click(a, "Continue");
            });
            assertTrue(Shown.waitFor(s, "The password is not correct.").contains("The password is not correct."));
            // A refused password must leave the account on the backend.
            assertNotNull(backend.state.account("carla.mendes@example.com"));

            // Moves the clock beyond the earlier Continue tap, so the second tap is not taken for
            // a repeat of it.
            Shown.clockPastEarlierClicks();
            s.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_password)).setText("Terminal#5");
                Taps.click(a, "Continue");
            });
            // the confirm sheet asks, and its button deletes
            String tag = DeleteAccountDialog.class.getSimpleName();
            Member.idleUntil(() -> Shown.dialogTexts(s, tag).contains("Are you sure"));
            // The sheet's texts joined by " | " must match exactly, which pins both their wording
            // and their order.
            assertEquals("Are you sure you want to delete your account? | Delete my account | Cancel", Shown.dialogTexts(s, tag));
            View sheet = Shown.dialogView(s, tag);
            // The tap goes to the sheet's own view, since its button lives in the dialog window,
            // not in the activity's layout.
            s.onActivity(a -> Taps.click(sheet, "Delete my account"));
            // the guide opens (a prompt the app raised meanwhile, such as the location permission's, is passed over)
            assertNotNull("no guide after the deletion", Taps.started(s, GuideActivity.class));
        }
        // After deletion, the backend no longer holds the account and the app has no signed-in
        // session.
        assertNull(backend.state.account("carla.mendes@example.com"));
        assertFalse(LoginUtils.isLoggedIn());
    }
}
