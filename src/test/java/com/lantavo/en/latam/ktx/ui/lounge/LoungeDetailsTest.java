package com.lantavo.en.latam.ktx.ui.lounge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.airport.ChangeAirportTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lounge opened from its row on Explore: its details and fee, favouriting it, and the membership QR to walk in. */
@RunWith(RobolectricTestRunner.class)
public class LoungeDetailsTest extends StandInTest {
    /** The lounge's page as a member opens it: Explore at her airport, the lounge's row. */
    public static Intent loungePage(ActivityScenario<MainActivity> main, String lounge) throws InterruptedException {
        Shown.clockPastEarlierClicks();
        Taps.clickWhenShown(main, "Explore");
        // the lounge's row on Explore itself (home's rows beside it can show the same name)
        Shown.waitFor(main, lounge);
        return Taps.clickThrough(main, LoungeDetailsActivityKt.class, lounge);
    }

    /** The usual member's page of the Mexico City lounge. */
    static Intent salonPremierMexico() throws InterruptedException {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            return loungePage(main, "Salon Premier Mexico");
        }
    }

    @Test
    public void detailsShowAndTheFavouriteIsKept() throws Exception {
        Intent intent = salonPremierMexico();
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            String shown = Shown.waitFor(screen, "Salon Premier Mexico");
            assertTrue(shown, shown.contains("Terminal 1"));
            // the question mark shows the lounge help text (index/getHelpIcon)
            screen.onActivity(a -> Taps.touch(a.binding().logoImage));
            Member.idleUntil(() -> shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow() != null);
            android.widget.PopupWindow help = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            assertTrue("no help shown", help != null && help.isShowing());
            String helpText = Shown.texts(help.getContentView());
            assertTrue(helpText, helpText.contains("Up to 3 hours before your flight."));
            screen.onActivity(a -> Taps.touch(help.getContentView().findViewById(R.id.iv_close)));
            assertFalse("the help stays open after its close", help.isShowing());
            Shown.clockPastEarlierClicks(); // the help and the heart share one click guard
            screen.onActivity(a -> Taps.touch(a.binding().shareButton));
            AtomicBoolean selected = new AtomicBoolean();
            Member.idleUntil(() -> {
                screen.onActivity(a -> selected.set(a.binding().shareButton.isSelected()));
                return selected.get();
            });
            assertTrue("the heart is not on after the tap", selected.get());
            // the hours line: open now and when it closes, said once
            String hours = Shown.swipeTo(screen, "Open now - Closes at 23:00");
            assertTrue(hours, hours.indexOf("Open now") == hours.lastIndexOf("Open now"));
        }
        // opened again, the lounge comes back as a favourite from the backend
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            Shown.waitFor(screen, "Salon Premier Mexico");
            AtomicBoolean selected = new AtomicBoolean();
            Member.idleUntil(() -> {
                screen.onActivity(a -> selected.set(a.binding().shareButton.isSelected()));
                return selected.get();
            });
            assertTrue("the favourite was not kept", selected.get());
        }
    }

    @Test
    public void walkInShowsTheMembershipQr() throws Exception {
        Intent intent = salonPremierMexico();
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            Shown.waitFor(screen, "Show your membership QR code");
            Shown.dialogAfterTap(screen, "Walk in", "LoungeQRDialogFragment", "Salon Premier Mexico");
            Member.idleUntil(() -> Shown.dialogTexts(screen, "LoungeQRDialogFragment").replace(" ", "").contains("LK0000000001"));
            String qr = Shown.dialogTexts(screen, "LoungeQRDialogFragment");
            assertTrue(qr, qr.contains("Salon Premier Mexico"));
            assertTrue("the member's card code is not shown: " + qr, qr.replace(" ", "").contains("LK0000000001"));
        }
    }

    @Test
    public void aLoungeWithAFeeReadsIt() throws Exception {
        Intent intent;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            ChangeAirportTest.moveTo(main, "Guarulhos", "São Paulo Guarulhos International Airport - GRU");
            intent = loungePage(main, "Sala VIP Guarulhos");
        }
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            Shown.waitFor(screen, "A lounge fee of USD 32 applies.");
            Shown.swipeTo(screen, "Open now - 24 hours a day");
        }
    }

    @Test
    public void amenitiesShowTheirNames() throws Exception {
        Intent intent = salonPremierMexico();
        try (ActivityScenario<LoungeDetailsActivityKt> screen = ActivityScenario.launch(intent)) {
            Shown.waitFor(screen, "Amenities (3)");
            // their title, above their row, opens the list out; the names show only then
            screen.onActivity(a -> Taps.click(a, "Amenities (3)"));
            String shown = Shown.waitFor(screen, "Wi-Fi");
            assertTrue(shown, shown.contains("Snacks") && shown.contains("Showers") && !shown.contains("icons/"));
        }
    }
}
