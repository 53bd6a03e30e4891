/*
 * Drives the fast track booking flow screen by screen with Robolectric. Each step's intent is
 * taken from what the previous screen started and built into the next activity with setup().
 * firstStep goes from Explore to the booking step and fills day, half hour, passenger count and
 * flight through three bottom sheets. It returns the intent for the names step, where both tests
 * start. The tests then compare the screens with order state read from the test backend through
 * BookingPaths: order counts and the highest order number. dialog, window and shownMonth are the
 * shared finders for the sheets and the calendar grid.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.haibin.calendarview.MonthView;
import com.lantavo.en.latam.activity.airportservice.ArgentinaLoungeBookingTest;
import java.time.LocalDate;
import java.time.ZoneId;
import app.databinding.FastTrackNetworkDetailsBinding;
import com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTDateDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTPassengerDialogFragment;
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTTimeDialogFragment;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.trips.MyTripsTest;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Booking fast track from its details page's Book: day, half hour, passengers and flight (held by the backend), the guests' names, the order summary, then paying with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class FTBookingTest extends StandInTest {

    /** Waits for a dialog of that class to be shown by the screen. */
    static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<>();
        Member.idleUntil(() -> {
            // The fragment is looked up with its class's simple name as tag. It counts only once
            // resumed, so a sheet still being added is not returned.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            if (type.isInstance(f) && f.isResumed()) found.set(type.cast(f));
            return found.get() != null;
        });
        // If the wait ends without a match, this fails naming the class.
        assertNotNull(type.getSimpleName() + " not shown", found.get());
        return found.get();
    }

    /** The window of the sheet of that class the screen shows, once it has slid up far enough to show its Confirm. */
    static android.view.View window(FragmentActivity a, Class<? extends androidx.fragment.app.DialogFragment> type) throws InterruptedException {
        android.view.View sheet = dialog(a, type).requireDialog().getWindow().getDecorView();
        // The sheet's decor view is returned only after its texts include Confirm.
        Member.idleUntil(() -> Shown.texts(sheet).contains("Confirm"));
        return sheet;
    }

    /** The month grid the calendar shows (the months beside it are a swipe away). */
    static MonthView shownMonth(android.view.View v) {
        // Searches depth first and returns the first MonthView that Readable.reachable accepts, so
        // neighbouring months outside the visible area are skipped. Returns null when the subtree
        // holds none.
        if (v instanceof MonthView && Readable.reachable(v)) return (MonthView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                MonthView m = shownMonth(((android.view.ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    /** The fast track's details page from its card's button under Explore's fast track tab; its Book, then day, that half hour, that many passengers and flight as a member picks them; the step it opens. */
    static Intent firstStep(ActivityScenario<MainActivity> main, int passengers, String halfHour) throws Exception {
        Shown.clockPastEarlierClicks();
        // Taps Explore, the fast track tab and its card's button in turn, and returns the intent
        // the last tap started.
        Intent opened = Taps.clickThrough(main, FastTrackDetailsActivity.class, "Explore", "Fast Track (1)", "View details");
        FastTrackDetailsActivity details = Robolectric.buildActivity(FastTrackDetailsActivity.class, opened).setup().get();
        String about = LoungePrebookingTest.waitFor(details, "One booking per flight.");
        assertTrue(about, about.contains("Security checkpoint B"));
        Taps.click(details, "Book now");
        FTNetworkDetailsActivity booking = Robolectric.buildActivity(FTNetworkDetailsActivity.class, next(details)).setup().get();
        FastTrackNetworkDetailsBinding b = booking.getBinding();
        String step = LoungePrebookingTest.waitFor(booking, "Up to 4 passengers per order");
        // The booking step must show no card problem before anything is picked.
        assertFalse("a valid card shows no card issue", step.contains("issue with your credit card"));

        // tomorrow, a late half hour of the day (it can be booked whenever the day can), the passengers, the flight
        tap(b.footerTitleText);
        android.view.View days = window(booking, FTDateDialogFragment.class);
        // Tomorrow is taken in GMT-06:00, the zone the trip lookup below also uses. If tomorrow is
        // the 1st it lies in the next month, so the calendar moves on one month before the day is
        // touched.
        LocalDate tomorrow = LocalDate.now(ZoneId.of("GMT-06:00")).plusDays(1);
        if (tomorrow.getDayOfMonth() == 1) tap(days.findViewById(com.lantavo.en.latam.R.id.next));
        ArgentinaLoungeBookingTest.touchDay(shownMonth(days), tomorrow);
        Taps.click(days, "Confirm");
        tap(b.networkNameText);
        android.view.View times = window(booking, FTTimeDialogFragment.class);
        Taps.click(times, halfHour);
        Taps.click(times, "Confirm");
        tap(b.durationText);
        android.view.View counter = window(booking, FTPassengerDialogFragment.class);
        // Taps plus passengers - 1 times, which reaches the count if the counter starts at one: 3
        // gives two taps, 1 gives none.
        for (int i = 1; i < passengers; i++) tap(counter.findViewById(com.lantavo.en.latam.R.id.btn_plus));
        Taps.click(counter, "Confirm");
        // The flight number is typed into the field directly before Continue.
        b.searchEditText.setText("LA8010");
        Taps.click(booking, "Continue");
        Intent next = Taps.started(booking, FTPassengerDetailsActivity.class);
        // On failure the message lists the booking screen's visible texts, which show what blocked
        // Continue.
        assertNotNull("Continue opened no next step: " + Screens.visibleTexts(booking), next);
        return next;
    }

    @Test
    public void stepOneThenPassengersThenPayWithThePassword() throws Exception {
        Intent step2;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            // The main scenario closes once firstStep returns; later steps run on activities built
            // from the returned intent.
            step2 = firstStep(main, 3, "21:30 - 22:00");
        }
        assertNotNull("no next step", step2);
        assertEquals(FTPassengerDetailsActivity.class.getName(), step2.getComponent().getClassName());

        // the two guests' name fields, below the cardholder's, are scrolled to and typed in by touch
        FTPassengerDetailsActivity passengers = Robolectric.buildActivity(FTPassengerDetailsActivity.class, step2).setup().get();
        LoungePrebookingTest.waitFor(passengers, "Passenger 2");
        // Four names fill two guest rows: i / 2 picks the row, and even i gives the first-name
        // field, odd i the last name. For example, i = 3 is the second row's last name.
        String[] names = {"Luis", "Silva", "Rosa", "Lima"};
        for (int i = 0; i < names.length; i++) {
            android.widget.EditText field = passengers.getBinding().llOtherPassenger.getChildAt(i / 2)
                    .findViewById(i % 2 == 0 ? com.lantavo.en.latam.R.id.ft_first_name : com.lantavo.en.latam.R.id.ft_last_name);
            // Each field is touched before its text is set, as a member would focus it.
            tap(field);
            field.setText(names[i]);
        }
        Member.idleUntil(() -> passengers.getBinding().btnContinue.isEnabled());
        Taps.click(passengers, "Continue");
        Intent summary = next(passengers);
        assertEquals(FTOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The summary intent carries the order as the parcelable "ft_order_info"; its flight and
        // order token are used below.
        com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity info = summary.getParcelableExtra("ft_order_info");
        assertEquals("LA8010", info.getFlightNo());

        // the summary's Continue: the card on file pays, so the authorise page asks for the payment password
        FTOrderSummaryActivity order = Robolectric.buildActivity(FTOrderSummaryActivity.class, summary).setup().get();
        String guests = LoungePrebookingTest.waitFor(order, "Rosa Lima");
        assertTrue(guests, guests.contains("Luis Silva") && guests.contains("Rosa Lima"));
        Member.idleUntil(() -> order.getBinding().continueButton.isEnabled());
        Taps.click(order, "Continue");
        Intent authoriseIntent = next(order);
        assertEquals(FTAuthorisePaymentActivity.class.getName(), authoriseIntent.getComponent().getClassName());
        // The order token is marked paid on the backend before the authorise screen is built.
        backend.setPaid(info.getOrderToken(), true);
        FTAuthorisePaymentActivity authorise = Robolectric.buildActivity(FTAuthorisePaymentActivity.class, authoriseIntent).setup().get();
        String words = LoungePrebookingTest.waitFor(authorise, "Authorise payment");
        assertTrue(words, words.contains("Authorise payment") && words.contains("Enter your payment password") && words.contains("Forgot password?"));
        authorise.getBinding().paymentPassword.setText("Wallet#999");
        Taps.click(authorise, "Confirm");
        String refused = LoungePrebookingTest.waitFor(authorise, "not correct");
        assertTrue(refused, refused.contains("The payment password is not correct."));
        // After the refused password the count of orders for "100001" stays at two. It is three
        // after the accepted one below, so the refusal adds no order.
        assertEquals(2, stubs.backend.BookingPaths.of(backend).ftOrdersOf("100001").size());

        authorise.getBinding().paymentPassword.setText("Wallet#135");
        Taps.click(authorise, "Confirm");
        Intent done = next(authorise);
        assertEquals(FTBookingSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(3, stubs.backend.BookingPaths.of(backend).ftOrdersOf("100001").size());
        FTBookingSuccessActivity success = Robolectric.buildActivity(FTBookingSuccessActivity.class, done).setup().get();
        String shown = LoungePrebookingTest.waitFor(success, "Booking successful");
        assertTrue(shown, shown.contains("Booking successful") && shown.contains("Go to My Trips"));

        // Go to My Trips: its trip (tomorrow at 21:30) opens its details, read as a member reads them: the first of the three pass codes, the next one peeking beside it (its arrow a swipe away)
        Taps.click(success, "Go to My Trips");
        try (ActivityScenario<MainActivity> trips = ActivityScenario.launch(Taps.started(success, MainActivity.class))) {
            FTBookingDetailsActivity details = Robolectric.buildActivity(FTBookingDetailsActivity.class,
                    MyTripsTest.openTrip(trips, LocalDate.now(ZoneId.of("GMT-06:00")).plusDays(1) + " 21:30")).setup().get();
            String codes = LoungePrebookingTest.waitFor(details, "1 of 3");
            assertTrue(codes, codes.contains("at 21:30") && codes.contains("Rosa Lima"));
        }
    }

    @Test
    public void aVisitPaysForThePassengerSoTheSummaryTotalIsWhatIsCharged() throws Exception {
        Intent step2;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            step2 = firstStep(main, 1, "21:00 - 21:30");
        }
        FTPassengerDetailsActivity passengers = Robolectric.buildActivity(FTPassengerDetailsActivity.class, step2).setup().get();
        Member.idleUntil(() -> passengers.getBinding().btnContinue.isEnabled());
        Taps.click(passengers, "Continue");
        FTOrderSummaryActivity order = Robolectric.buildActivity(FTOrderSummaryActivity.class, next(passengers)).setup().get();
        Member.idleUntil(() -> order.getBinding().continueButton.isEnabled());
        // one membership visit for the one passenger: the total to pay is what the card is charged
        tap(order.getBinding().numbersView.findViewById(com.lantavo.en.latam.R.id.btn_plus));
        String line = LoungePrebookingTest.waitFor(order, "1 entitlement applied");
        assertTrue(line, line.contains(": 1 passenger, "));
        java.util.List<String> shown = Screens.visibleTexts(order);
        int label = -1;
        // Finds the first text ending in the total label; label < 0 in the condition stops the
        // loop at that match, and the amount is the next text.
        for (int i = 0; i < shown.size() && label < 0; i++) if (shown.get(i).endsWith(": Total to pay (USD)")) label = i;
        assertTrue("no total to pay: " + shown, label >= 0 && label + 1 < shown.size());
        // Strips everything up to the first colon and space, e.g. "tv_total: $12.00" becomes
        // "$12.00".
        String total = shown.get(label + 1).replaceFirst("^[^:]*: ", "");
        Taps.click(order, "Continue");
        Intent done = next(order);
        assertEquals(FTBookingSuccessActivity.class.getName(), done.getComponent().getClassName());
        com.alibaba.fastjson2.JSONObject paid = null;
        // The order with the greatest order number, by string comparison, is taken as the one just
        // paid; its pay amount with a dollar sign must equal the shown total.
        for (com.alibaba.fastjson2.JSONObject o : stubs.backend.BookingPaths.of(backend).ftOrdersOf("100001")) {
            if (paid == null || o.getString("orderNo").compareTo(paid.getString("orderNo")) > 0) paid = o;
        }
        assertEquals("$" + paid.getJSONObject("paymentInfo").getString("payAmount"), total);

        // Go to My Trips: the new booking, the first fast track trip (tomorrow at 21:00), reads the lane's 48 cancel hours
        FTBookingSuccessActivity success = Robolectric.buildActivity(FTBookingSuccessActivity.class, done).setup().get();
        LoungePrebookingTest.waitFor(success, "Go to My Trips");
        Taps.click(success, "Go to My Trips");
        try (ActivityScenario<MainActivity> trips = ActivityScenario.launch(Taps.started(success, MainActivity.class))) {
            FTBookingDetailsActivity details = Robolectric.buildActivity(FTBookingDetailsActivity.class,
                    MyTripsTest.openTrip(trips, "Fast track")).setup().get();
            // The details must show the lane's 48 cancel hours and carry the new order's number,
            // proving the first fast track trip is this booking.
            String booked = LoungePrebookingTest.waitFor(details, "Free cancellation up to 48 hours before the service time.");
            assertTrue(booked, booked.contains(paid.getString("orderNo")));
        }
    }
}
