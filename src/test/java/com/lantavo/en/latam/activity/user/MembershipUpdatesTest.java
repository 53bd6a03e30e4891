/*
 * Opens the membership notice as a signed-in member, taps its button and then its link, and keeps
 * the intent each tap starts. It launches both captured screens after the notice closes and checks
 * their texts. The clock is moved forward before each tap, so the second tap on the same screen is
 * not ignored by a click guard set by the first.
 */
package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.membership.MembershipChangesActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The membership-changed notice: its button opens the card form for a new card, its link the page about the changes. */
@RunWith(RobolectricTestRunner.class)
public class MembershipUpdatesTest extends StandInTest {

    @Test
    public void theNoticeLeadsToTheCardFormAndToThePageAboutTheChanges() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent card;
        Intent changes;
        try (ActivityScenario<MembershipUpdatesActivity> notice = ActivityScenario.launch(
                new Intent(ApplicationProvider.getApplicationContext(), MembershipUpdatesActivity.class))) {
            Shown.clockPastEarlierClicks();
            notice.onActivity(a -> Taps.click(a, "Add with Visa card"));
            // Both intents are taken while the notice is open, and the screens they name are
            // launched only after it closes.
            card = Taps.started(notice, CardVerificationActivityV2.class);
            Shown.clockPastEarlierClicks();
            notice.onActivity(a -> Taps.click(a, "More about the changes"));
            changes = Taps.started(notice, MembershipChangesActivity.class);
        }
        assertNotNull("the button opened no card form", card);
        try (ActivityScenario<CardVerificationActivityV2> form = ActivityScenario.launch(card)) {
            String shown = Shown.waitFor(form, "Continue");
            // The card form is checked for its scan prompt and its country selector.
            assertTrue(shown, shown.contains("Scan your Visa card") && shown.contains("tv_search: Country"));
        }
        assertNotNull("the link opened no page", changes);
        try (ActivityScenario<MembershipChangesActivity> page = ActivityScenario.launch(changes)) {
            // Waits for the page's button text before checking the heading in the same snapshot.
            String shown = Shown.waitFor(page, "Add your card again");
            assertTrue(shown, shown.contains("Your membership is changing"));
        }
    }
}
