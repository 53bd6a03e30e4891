package com.lantavo.en.latam.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import devtools.Member;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-app banner of the home page (notification/getByPositionType): a tap opens its target and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class AppMessageViewTest extends StandInTest {
    @Test
    public void bannerTapOpensItsTargetAndMarksItRead() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = Member.mainScreen()) {
            // the banner as the member reads it (its title), tapped once bound
            Taps.clickWhenShown(main, "Travelling soon?");
            // past the main screen's own starts (a permission prompt)
            assertNotNull(Taps.started(main, PrebookingDetailsActivityV2.class));
            Member.idleUntil(() -> String.valueOf(backend.state.account("ana.silva@example.com").getJSONArray("readBanners")).contains("P001"));
            assertEquals("[\"P001\"]", String.valueOf(backend.state.account("ana.silva@example.com").getJSONArray("readBanners")));
        }
    }
}
