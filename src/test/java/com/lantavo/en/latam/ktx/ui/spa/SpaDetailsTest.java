package com.lantavo.en.latam.ktx.ui.spa;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A spa's details from its Explore row, down to its address and hours; "Redeem" shows the member's QR and code for the spa. */
@RunWith(RobolectricTestRunner.class)
public class SpaDetailsTest extends StandInTest {
    @Test
    public void redeemShowsTheMembersCode() throws Exception {
        // a member whose card is not on file: the access comes from the card's lounge visits
        try (ActivityScenario<MainActivity> main = Member.mainScreen("diego.ramos@example.com", "Boarding#9");
             ActivityScenario<SpaDetailsActivity> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, SpaDetailsActivity.class, "Explore", "Sky Spa Mexico"))) {
            assertTrue(Shown.texts(screen), Shown.waitFor(screen, "Sky Spa Mexico").contains("20% off any treatment"));
            String qr = Shown.dialogAfterTap(screen, "Redeem", "SpaQRDialogFragment", "LK00  0000  0032");
            assertTrue("no member's code: " + qr, qr.contains("Sky Spa Mexico") && qr.contains("LK00  0000  0032"));
        }
    }

    @Test
    public void itsLowerPartShowsTheAddressAndHours() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("diego.ramos@example.com", "Boarding#9");
             ActivityScenario<SpaDetailsActivity> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, SpaDetailsActivity.class, "Explore", "Sky Spa Mexico"))) {
            String shown = Shown.waitFor(screen, "07:00-21:00");
            assertTrue(shown, shown.contains("Location") && shown.contains("Operating hours") && shown.contains("Terms and conditions"));
            assertTrue(scrolledTo(screen, "Level 2, gate 15") && scrolledTo(screen, "07:00-21:00"));
        }
    }

    /** Whether the text comes on screen, with its height, once the member scrolls the page to it. */
    public static <A extends Activity> boolean scrolledTo(ActivityScenario<A> screen, String text) {
        AtomicReference<View> view = new AtomicReference<>();
        screen.onActivity(a -> view.set(Taps.find(a.getWindow().getDecorView(), text)));
        view.get().requestRectangleOnScreen(new Rect(0, 0, view.get().getWidth(), view.get().getHeight()), true);
        Taps.settle();
        Rect seen = new Rect();
        return view.get().getGlobalVisibleRect(seen) && seen.height() > 0 && seen.height() == view.get().getHeight();
    }
}
