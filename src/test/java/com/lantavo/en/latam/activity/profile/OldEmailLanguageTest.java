/*
 * Drives the profile's language screen under Robolectric. A member signs in, opens the screen,
 * ticks and confirms a language, and the test waits until the backend's account records it. The
 * member then signs in again and reopens the screen to check that the same row is still ticked.
 * languages() launches the screen from the intent that LanguageActivity.start queues, and ticked()
 * reads one row's tick, so each check runs against a freshly launched screen.
 */
package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old language screen: the e-mail language the member picks and confirms is kept for the next sign-in. */
@RunWith(RobolectricTestRunner.class)
public class OldEmailLanguageTest extends StandInTest {
    /**
     * One application context serves every step: start() queues its intent here, and shadowOf(app)
     * is where languages() reads it back.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private ActivityScenario<LanguageActivity> languages() throws InterruptedException {
        LanguageActivity.start(app);
        // start() only records the intent on the shadowed application; the screen comes up only
        // when that intent is launched here.
        ActivityScenario<LanguageActivity> screen = ActivityScenario.launch(shadowOf(app).getNextStartedActivity());
        // Waits for the Portuguese row to be shown, so that later lookups by its text find it.
        Shown.waitFor(screen, "Português");
        return screen;
    }

    /** Whether the row of the language shows its tick. */
    private static boolean ticked(ActivityScenario<LanguageActivity> screen, String language) {
        AtomicBoolean shown = new AtomicBoolean();
        // The tick is looked up inside the parent of the view showing the language text, so the
        // name and its tick must share one row container; isShown is false if that view or any
        // ancestor is not visible.
        screen.onActivity(a -> shown.set(((View) Taps.find(a.getWindow().getDecorView(), language).getParent()).findViewById(R.id.iv_check).isShown()));
        return shown.get();
    }

    @Test
    public void theEmailLanguageChosenIsKept() throws Exception {
        Shown.clockPastEarlierClicks();
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        try (ActivityScenario<LanguageActivity> screen = languages()) {
            // Precondition: a fresh sign-in must not already have Portuguese ticked, or the final
            // check would prove nothing.
            assertFalse(ticked(screen, "Português"));
            screen.onActivity(a -> Taps.click(a, "Português"));
            Shown.clockPastEarlierClicks();
            screen.onActivity(a -> Taps.click(a, "Confirm"));
            // Waits on the stored account rather than on the screen, so the second sign-in starts
            // only after the choice has reached the backend.
            Member.idleUntil(() -> "pt_PT".equals(backend.state.account("carla.mendes@example.com").getString("emailLang")));
        }
        // A new sign-in and a freshly launched screen mean the tick below cannot come from the
        // first screen's selection.
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        try (ActivityScenario<LanguageActivity> screen = languages()) {
            assertTrue("the e-mail language was not kept", ticked(screen, "Português"));
        }
    }
}
