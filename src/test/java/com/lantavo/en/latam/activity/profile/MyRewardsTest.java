/*
 * Opens My rewards directly for a signed-in member and checks that each of the member's rewards
 * shows its own title row.
 */
package com.lantavo.en.latam.activity.profile;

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

/** My rewards: the member's rewards, each with its membership. */
@RunWith(RobolectricTestRunner.class)
public class MyRewardsTest extends StandInTest {

    @Test
    public void theRewardsAreListed() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // Launched straight from an intent with no extras, so the screen loads its list for the
        // signed-in member.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyRewardsActivity.class);
        try (ActivityScenario<MyRewardsActivity> rewards = ActivityScenario.launch(intent)) {
            // Waits for the last expected title, so both rows are present before the checks.
            String shown = Shown.waitFor(rewards, "Partner lounge access");
            assertTrue(shown, shown.contains("tv_title: 2 extra lounge visits"));
            assertTrue(shown, shown.contains("tv_title: Partner lounge access"));
        }
    }
}
