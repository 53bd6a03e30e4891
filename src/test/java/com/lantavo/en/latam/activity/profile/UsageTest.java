package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Visit history: the membership tab opens it for the current card, which lists that card's visits only. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest extends StandInTest {

    @Test
    public void theCurrentCardsVisitsAreListed() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UsageActivity.class);
        intent.putExtra("view_current_membership", true);
        try (ActivityScenario<UsageActivity> usage = ActivityScenario.launch(intent)) {
            AtomicReference<String> shown = new AtomicReference<>("");
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            // the member scrolls down the list, below the title bar
            Member.idleUntil(() -> {
                usage.onActivity(a -> {
                    seen.addAll(Screens.visibleTexts(a));
                    a.findViewById(com.lantavo.en.latam.R.id.rv_usage).scrollBy(0, 200);
                });
                shown.set(String.join("\n", seen));
                return shown.get().contains("Andes Lounge");
            });
            assertTrue(shown.get(), shown.get().contains("Horizon Lounge T1"));
            assertTrue(shown.get(), shown.get().contains("Andes Lounge"));
            assertFalse(shown.get(), shown.get().contains("Sabiá Dining"));
        }
    }
}
