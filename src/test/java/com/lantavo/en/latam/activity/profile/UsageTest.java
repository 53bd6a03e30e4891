/*
 * Checks the visit history reached from the membership tab. The main screen's See all must start
 * the usage screen, whose list, once scrolled through, holds two lounges and not a third. The
 * intent captured from the main screen is launched on its own after that scenario closes. Texts
 * seen at every scroll position are merged, because a RecyclerView only lays out the rows near its
 * visible window.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Visit history: the membership tab's "See all" opens it for the current card, which lists that card's visits only. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest extends StandInTest {

    @Test
    public void theCurrentCardsVisitsAreListed() throws Exception {
        Intent intent;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            Taps.clickWhenShown(main, "Membership");
            // The card's lounge appearing shows that the tab's data has loaded, so See all can be
            // tapped.
            Shown.waitFor(main, "Horizon Lounge T1");
            main.onActivity(a -> Taps.click(a, "See all"));
            intent = Taps.started(main, UsageActivity.class);
        }
        assertNotNull("See all opened no visit history", intent);
        try (ActivityScenario<UsageActivity> usage = ActivityScenario.launch(intent)) {
            Shown.waitFor(usage, "Horizon Lounge T1");
            AtomicReference<String> shown = new AtomicReference<>("");
            // Insertion-ordered set, so texts gathered across scrolls keep their first-seen order
            // and are never repeated.
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            // the member scrolls down the list, below the title bar
            Member.idleUntil(() -> {
                usage.onActivity(a -> {
                    seen.addAll(Screens.visibleTexts(a));
                    // Each pass records what is visible before scrolling another 200 pixels, so
                    // the top rows are captured before they move out of view.
                    a.findViewById(com.lantavo.en.latam.R.id.rv_usage).scrollBy(0, 200);
                });
                shown.set(String.join("\n", seen));
                // The wait ends only once the last expected lounge has been seen at some scroll
                // position.
                return shown.get().contains("Andes Lounge");
            });
            assertTrue(shown.get(), shown.get().contains("Horizon Lounge T1"));
            assertTrue(shown.get(), shown.get().contains("Andes Lounge"));
            // This visit must not appear even after scrolling, since the list holds only the
            // current card's visits.
            assertFalse(shown.get(), shown.get().contains("Sabiá Dining"));
        }
    }
}
