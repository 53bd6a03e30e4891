/*
 * Checks the change-password screen that is opened from the security row. The three fields must
 * carry their hints, and a wrong current password must bring up the common dialog with a refusal.
 * The dialog is found by using DialogCommon's simple class name as its tag. After the screen
 * closes, the member signs in again with the original password.
 */
package com.lantavo.en.latam.activity.profile.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.user.SecurityTest;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password, from the account tab's Security row: the three fields say what they take; a wrong current password is refused and the password stays. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends StandInTest {
    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent change = SecurityTest.openFromSecurity("Change password", UpdatePasswordActivity.class);
        try (ActivityScenario<UpdatePasswordActivity> s = ActivityScenario.launch(change)) {
            s.onActivity(a -> {
                assertEquals("Current password", ((EditText) a.findViewById(R.id.et_old_password)).getHint().toString());
                assertEquals("New password", ((EditText) a.findViewById(R.id.et_new_password)).getHint().toString());
                assertEquals("Confirm new password", ((EditText) a.findViewById(R.id.et_confirm_password)).getHint().toString());
                ((EditText) a.findViewById(R.id.et_old_password)).setText("Lounge#2025");
                ((EditText) a.findViewById(R.id.et_new_password)).setText("Gate#B2024");
                ((EditText) a.findViewById(R.id.et_confirm_password)).setText("Gate#B2024");
                // The current password typed differs from the one used to sign in, so Save must be
                // refused.
                Taps.click(a, "Save");
            });
            // Dialogs are looked up by this tag, both to wait for the text and to fetch the view.
            String tag = DialogCommon.class.getSimpleName();
            // Polls until the refusal text appears in the dialog before anything about it is
            // checked.
            Member.idleUntil(() -> Shown.dialogTexts(s, tag).contains("The password is incorrect."));
            android.view.View dialog = Shown.dialogView(s, tag);
            // The dialog's view is checked on the main thread, inside onActivity.
            s.onActivity(a -> Readable.check(dialog));
            assertTrue(Shown.dialogTexts(s, tag), Shown.dialogTexts(s, tag).contains("The password is incorrect."));
        }
        // No assertion follows: signing in with the original password is the check that the
        // password stayed as it was.
        Member.signIn("ana.silva@example.com", "Lounge#2024");
    }
}
