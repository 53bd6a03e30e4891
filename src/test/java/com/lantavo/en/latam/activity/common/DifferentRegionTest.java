/*
 * Walks three screens in turn, each in its own ActivityScenario: the memberships list, the card
 * form it opens and the region screen the form opens, passing the intent each one started to the
 * next launch. A card filled in with a country of another region must lead to the region screen,
 * whose texts must name that country. Tapping Continue there must end with the member logged out
 * and the login screen started. The region choice the run leaves behind is cleared after each
 * test.
 */
package com.lantavo.en.latam.activity.common;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.register.SignUpTest;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.ktx.ui.membership.AllMembershipsActivity;
import com.lantavo.en.latam.ktx.ui.membership.ManageMembershipsTest;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card of another region added from the memberships list: the app explains it, and continuing logs the member out to log in there. */
@RunWith(RobolectricTestRunner.class)
public class DifferentRegionTest extends StandInTest {
    /**
     * Runs after each test, whether it passed or failed, so a region chosen here does not carry
     * into later tests.
     */
    @org.junit.After
    public void forgetRegion() {
        com.lantavo.en.latam.activity.user.LoginTest.forgetChosenRegion();
    }

    @Test
    public void aCardOfAnotherRegionExplainsAndContinuingLogsOut() throws Exception {
        // Captured inside the first scenario and used after it closes; each screen is closed
        // before the next is launched from its intent.
        Intent card;
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(ManageMembershipsTest.allMemberships())) {
            Taps.clickWhenShown(list, "Add with Visa card");
            card = Taps.started(list, CardVerificationActivityV2.class);
        }
        assertNotNull("the action button opened no card form", card);
        Intent screen;
        try (ActivityScenario<CardVerificationActivityV2> form = ActivityScenario.launch(card)) {
            // onActivity hands the activity to a lambda, so the reference carries it out to the
            // form helper, which is called outside that callback.
            AtomicReference<CardVerificationActivityV2> a = new AtomicReference<>();
            form.onActivity(a::set);
            SignUpTest.fillCardForm(a.get(), "4000 0566 5566 5556", "Canada");
            screen = Taps.started(form, DifferentRegionActivity.class);
        }
        assertNotNull("the card of another region was not explained", screen);

        // Set from inside a main-thread callback and read by the polling condition and by the
        // assertions after the scenario closes, hence an AtomicReference.
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<DifferentRegionActivity> scenario = ActivityScenario.launch(screen)) {
            // Runs tasks posted up to one second ahead so the screen's texts are in place before
            // they are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<DifferentRegionActivity> activity = new AtomicReference<>();
            scenario.onActivity(activity::set);
            String texts = Screens.visibleTexts(activity.get()).toString();
            assertTrue(texts, texts.contains("Canada"));
            Taps.click(activity.get(), "Continue");
            Member.idleUntil(() -> {
                // The activity's shadow is read on the main thread through runOnMainSync, since
                // the polling condition may be evaluated elsewhere.
                getInstrumentation().runOnMainSync(() -> {
                    // Drains the activity's recorded started intents and keeps the first that
                    // names a component; intents without a component are skipped, and the loop
                    // stops once one is kept or none remain.
                    for (Intent i; next.get() == null && (i = shadowOf(activity.get()).getNextStartedActivity()) != null; ) {
                        if (i.getComponent() != null) next.set(i);
                    }
                });
                return next.get() != null;
            });
        }
        // The logged-out state is read after the region screen has closed, once the login screen
        // has been started.
        assertFalse(LoginUtils.isLoggedIn());
        assertNotNull("no login screen", next.get());
        assertEquals(LoginActivityV2.class.getName(), next.get().getComponent().getClassName());
    }
}
