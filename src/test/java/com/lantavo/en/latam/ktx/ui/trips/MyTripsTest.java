package com.lantavo.en.latam.ktx.ui.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.airportservice.AsAccessDetailsActivity;
import com.lantavo.en.latam.activity.airportservice.AsLoungeOrderDetailsActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import com.lantavo.en.latam.activity.order.GeteOrderDetailsActivity;
import com.lantavo.en.latam.ktx.ui.dialog.trips.TripsFilterDialogFragment;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trips tab: the member's trips of each status, narrowed by the filter button; a tap opens the trip's details by its order type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h960dp") // a screen tall enough for every upcoming trip's row
public class MyTripsTest extends StandInTest {
    /** The texts of the shown trip rows of the trips tab's current page. */
    private static List<String> tripRows(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MyTripsFragmentV2)) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof TripListingFragment && page.isResumed() && page.getView() != null) collect(page.getView(), out);
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the tab with the title (a frame drawn first lets the tab strip's scroll to the tab chosen before settle). */
    private static void tapTab(MainActivity a, String title) {
        Taps.click(a, title);
    }

    private static MyTripsFragmentV2 tripsTab(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MyTripsFragmentV2) return (MyTripsFragmentV2) f;
        throw new AssertionError("no trips tab");
    }

    /** The rows of the trips tab's page, once it shows (or no longer shows) the title. */
    private static List<String> waitForRow(ActivityScenario<MainActivity> main, String title, boolean shown) throws InterruptedException {
        AtomicReference<List<String>> rows = new AtomicReference<>();
        Member.idleUntil(() -> {
            main.onActivity(a -> rows.set(tripRows(a)));
            return rows.get().contains(title) == shown;
        });
        return rows.get();
    }

    private static ActivityScenario<MainActivity> openTripsTab() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        main.onActivity(a -> tapTab(a, "My trips"));
        waitForRow(main, "Airport transfer", true);
        return main;
    }

    @Test
    public void theFilterButtonNarrowsTheTripsToOneType() throws Exception {
        try (ActivityScenario<MainActivity> main = openTripsTab()) {
            List<String> rows = waitForRow(main, "Airport transfer", true);
            assertTrue(rows.toString(), rows.containsAll(List.of("Lounge prebooking", "Fast track", "Airport transfer", "Fast pass")));
            // the past lounge visit of 2 Nov 2026 is not among the upcoming trips
            assertFalse(rows.toString(), rows.contains("2026-11-02 09:00"));

            // the filter button shows the type chosen; a tap opens the types, and Apply keeps one
            main.onActivity(a -> Taps.click(a, "All bookings"));
            AtomicReference<View> sheet = new AtomicReference<>();
            Member.idleUntil(() -> {
                main.onActivity(a -> {
                    Fragment f = tripsTab(a).getChildFragmentManager().findFragmentByTag(TripsFilterDialogFragment.class.getSimpleName());
                    sheet.set(f == null ? null : ((DialogFragment) f).getDialog().getWindow().getDecorView());
                });
                return sheet.get() != null && Shown.texts(sheet.get()).contains("Transport");
            });
            Taps.click(sheet.get(), "Transport");
            Taps.settle();
            Taps.click(sheet.get(), "Apply");
            rows = waitForRow(main, "Lounge prebooking", false);
            assertTrue(rows.toString(), rows.contains("Airport transfer"));
            assertFalse(rows.toString(), rows.contains("Fast track"));
        }
    }

    @Test
    public void eachPageNamesItsTripsState() throws Exception {
        try (ActivityScenario<MainActivity> main = openTripsTab()) {
            List<String> rows = waitForRow(main, "Upcoming", true);
            assertFalse(rows.toString(), rows.contains("0") || rows.contains("Past") || rows.contains("Cancelled"));
            rows = tripsPage(main, "Past", "Past");
            assertFalse(rows.toString(), rows.contains("2") || rows.contains("Upcoming"));
            // the fast track of 11 Oct, cancelled
            rows = tripsPage(main, "Cancelled", "Cancelled");
            assertTrue(rows.toString(), rows.contains("Fast track") && !rows.contains("3"));
        }
    }

    @Test
    public void eachTripOpensItsDetails() throws Exception {
        try (ActivityScenario<MainActivity> main = openTripsTab()) {
            details(main, "Airport transfer", GeteOrderDetailsActivity.class, "Standard sedan");
            details(main, "Lounge prebooking", PrebookingDetailsActivityV2.class, "PB2026120001");
            details(main, "Fast track", FTBookingDetailsActivity.class, "LA8010");
            details(main, "Fast pass", AsAccessDetailsActivity.class, "AR2026120006");
            details(main, "Dining", AsAccessDetailsActivity.class, "Parrilla del Aeropuerto");
            details(main, "Parking", AsAccessDetailsActivity.class, "Multi-storey car park");
            main.onActivity(a -> tapTab(a, "Past"));
            waitForRow(main, "Lounge access", true);
            details(main, "Lounge access", AsLoungeOrderDetailsActivity.class, "Salon VIP Aeropuertos");
        }
    }

    /** The trips tab of the main screen; a tap on the trip row with the title; the screen it started. */
    public static Intent openTrip(ActivityScenario<MainActivity> main, String title) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        main.onActivity(a -> tapTab(a, "My trips"));
        waitForRow(main, title, true);
        AtomicReference<Intent> next = new AtomicReference<>();
        main.onActivity(a -> {
            Shown.clockPastEarlierClicks();
            Taps.click(tripsTab(a).requireView(), title);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(a).getNextStartedActivity()) != null && next.get() == null) {
                if (started.getComponent() != null) next.set(started);
            }
        });
        return next.get();
    }

    /** The trips tab of the main screen on its page of that title: the page's rows, once one shows the text. */
    public static List<String> tripsPage(ActivityScenario<MainActivity> main, String page, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        main.onActivity(a -> tapTab(a, "My trips"));
        main.onActivity(a -> tapTab(a, page));
        return waitForRow(main, text, true);
    }

    /** Taps the trip row with the title: its details screen opens and shows the text. */
    private static void details(ActivityScenario<MainActivity> main, String title, Class<? extends Activity> screen, String text) throws Exception {
        Intent next = openTrip(main, title);
        assertEquals(title, screen.getName(), next.getComponent().getClassName());
        try (ActivityScenario<Activity> opened = ActivityScenario.launch(next)) {
            String shown = Shown.waitFor(opened, text);
            assertTrue(title + ": " + shown, shown.contains(text));
        }
    }
}
