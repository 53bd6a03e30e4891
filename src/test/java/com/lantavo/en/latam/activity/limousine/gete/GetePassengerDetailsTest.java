/*
 * Launches the passenger form with the intent the shared helper reaches after the car choice, then
 * checks the fields filled from the signed-in account. With these details, Continue starts the
 * review. With an email that has no domain, a dialog refuses it and no screen is started.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Passenger details: filled from the account, Continue saves them and opens the review; a bad email is refused. */
@RunWith(RobolectricTestRunner.class)
public class GetePassengerDetailsTest extends StandInTest {
    @Test
    public void detailsFromTheAccountGoOnToTheReview() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GetePassengerDetailsActivity a = GeteRide.launch(GetePassengerDetailsActivity.class, GeteRide.toPassenger(0, false));
        assertEquals("Ana", ((EditText) a.findViewById(R.id.et_ge_first_name)).getText().toString());
        assertEquals("ana.silva@example.com", ((EditText) a.findViewById(R.id.et_ge_email)).getText().toString());
        assertEquals("Note to driver (optional)", ((TextView) a.findViewById(R.id.tv_notes)).getText().toString());
        // The button is enabled right after launch, before anything is typed.
        assertTrue(a.findViewById(R.id.btn_continue).isEnabled());

        GeteRide.tap(a.findViewById(R.id.btn_continue));
        // Only the started intent's target class is compared; the review itself is not launched
        // here.
        assertEquals(GeteReviewOrderActivity.class.getName(), GeteRide.expect(a, GeteReviewOrderActivity.class).getComponent().getClassName());
    }

    @Test
    public void anEmailWithoutDomainIsRefused() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GetePassengerDetailsActivity a = GeteRide.launch(GetePassengerDetailsActivity.class, GeteRide.toPassenger(0, false));
        ((EditText) a.findViewById(R.id.et_ge_email)).setText("ana.silva");
        GeteRide.tap(a.findViewById(R.id.btn_continue));
        // The refusal shows in a dialog, not on the field, so the wait reads the dialog's texts.
        Member.idleUntil(() -> GeteRide.dialogTexts(a).contains("valid email"));

        assertTrue(GeteRide.dialogTexts(a), GeteRide.dialogTexts(a).contains("Please enter a valid email address."));
        // Only dialog fragments whose dialog is showing are checked, since any other has no window
        // to read.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            android.app.Dialog d = f instanceof androidx.fragment.app.DialogFragment ? ((androidx.fragment.app.DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) Readable.check(d.getWindow().getDecorView());
        }
        // No next activity means Continue stopped at the error.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
