/*
 * Signs a member in, launches the membership guides screen straight from an intent, and checks
 * that the loaded text holds both benefit headings and the notes heading.
 */
package com.lantavo.en.latam.ktx.ui.membership;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How membership works: the guide shows the default card's benefits and the notes. */
@RunWith(RobolectricTestRunner.class)
public class MembershipGuidesTest extends StandInTest {

    @Test
    public void theGuideShowsBenefitsAndNotes() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MembershipGuidesActivity.class);
        try (ActivityScenario<MembershipGuidesActivity> guide = ActivityScenario.launch(intent)) {
            // The benefit text is awaited first. The text returned by the later wait for the notes
            // heading is the one all three asserts then search.
            Shown.waitFor(guide, "Fast track");
            String shown = Shown.waitFor(guide, "How visits are counted");
            assertTrue(shown, shown.contains("Airport lounges"));
            assertTrue(shown, shown.contains("Fast track"));
            assertTrue(shown, shown.contains("How visits are counted"));
        }
    }
}
