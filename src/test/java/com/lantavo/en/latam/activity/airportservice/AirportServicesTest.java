/*
 * Drives three airport-service flows from the Explore page after the signed-in member's home
 * airport is moved to Buenos Aires: a fast pass paid by card behind the payment password, the
 * dining list, and a car park paid with a membership visit. Each test gets its service screen from
 * exploreService. Every later screen is built by hand from the intent the screen before it
 * started. review and passengersAndReview walk the shared passenger and review steps, and the
 * Argentina lounge tests reuse review. The stub backend's order record is then read back to check
 * each booking's status and contents.
 */
package com.lantavo.en.latam.activity.airportservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.ProductListActivity;
import com.lantavo.en.latam.activity.airportservice.fastpass.FastPassActivity;
import com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity;
import com.lantavo.en.latam.activity.airportservice.parking.ParkingDetailsActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.ktx.ui.airport.ChangeAirportTest;
import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2;
import com.lantavo.en.latam.net.entity.OrderInitEntity;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** Airport services in Argentina, from their banners on Explore at Buenos Aires: a fast pass paid by card with the payment password, a car park paid with a visit, the restaurants to book. */
@RunWith(RobolectricTestRunner.class)
public class AirportServicesTest extends StandInTest {

    /** Home moved to Buenos Aires, Explore's airport services tab, the service's banner on the Explore page: the screen it opens. */
    static <T extends Activity> T exploreService(ActivityScenario<MainActivity> main, String service, Class<T> screen) throws Exception {
        Shown.clockPastEarlierClicks();
        // Explore is tapped before the airport move and again after it, so the tab below is looked
        // up on the Explore page shown once Buenos Aires is home.
        Taps.clickWhenShown(main, "Explore");
        ChangeAirportTest.moveTo(main, "Pistarini", ArgentinaLoungeBookingTest.EZE);
        Shown.clockPastEarlierClicks();
        Taps.clickWhenShown(main, "Explore");
        // The tab is matched by its whole label, count included, so a different number of services
        // on it would not match.
        Taps.clickWhenShown(main, "Airport services (3)");
        // If no ExploreFragmentV2 is attached, findFirst().get() below throws
        // NoSuchElementException, so the test fails instead of tapping somewhere else.
        Shown.clockPastEarlierClicks();
        // the banner on the Explore page (home's benefit rows beside it can show the same words)
        main.onActivity(a -> Taps.click(a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExploreFragmentV2).findFirst().get().requireView(), service));
        // Taps.started hands back the intent main fired for the screen. Robolectric builds a fresh
        // activity from it, and setup() takes it through create, start and resume, so the caller
        // gets a live screen.
        return Robolectric.buildActivity(screen, Taps.started(main, screen)).setup().get();
    }

    /** The passenger step the booking opened, with the member as lead passenger, confirmed: the review. */
    static AsOrderReviewActivity review(Activity booking) throws Exception {
        // The booking screen's started intent opens the passenger step. The lead passenger comes
        // prefilled from the member's profile, so the test only waits for the surname to show
        // before continuing.
        AsPassengerDetailsActivity passengers = Robolectric.buildActivity(AsPassengerDetailsActivity.class,
                Taps.started(booking, AsPassengerDetailsActivity.class)).setup().get();
        LoungePrebookingTest.waitFor(passengers, "Silva");
        Taps.click(passengers, "Continue");
        return Robolectric.buildActivity(AsOrderReviewActivity.class, Taps.started(passengers, AsOrderReviewActivity.class)).setup().get();
    }

    /** The review confirmed (the order is made): the payment screen. */
    static AsPaymentActivity passengersAndReview(Activity booking) throws Exception {
        // Confirm on the review is the step that creates the order the payment screen then
        // carries, so both fast pass and parking reach payment through the same two screens.
        AsOrderReviewActivity review = review(booking);
        Taps.click(review, "Confirm");
        return Robolectric.buildActivity(AsPaymentActivity.class, Taps.started(review, AsPaymentActivity.class)).setup().get();
    }

    @Test
    public void fastPassPaidByCardWithThePaymentPasswordThenItsDetails() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            // The lanes screen is held for the whole test because its back button is checked at
            // the end, after the booking flow has moved on to other screens.
            FastPassActivity lanes = exploreService(main, "Fast pass", FastPassActivity.class);
            LoungePrebookingTest.waitFor(lanes, "Terminal C");
            Taps.click(lanes, "Terminal C");
            AsBookingDetailsActivity form = Robolectric.buildActivity(AsBookingDetailsActivity.class,
                    Taps.started(lanes, AsBookingDetailsActivity.class)).setup().get();
            LoungePrebookingTest.waitFor(form, "Terminal C");
            ArgentinaLoungeBookingTest.filledForm(form, "Departure", "AR1302");
            Taps.click(form, "Continue");

            AsPaymentActivity payment = passengersAndReview(form);
            // no visit chosen: the card on file pays, after the payment password
            String shown = LoungePrebookingTest.waitFor(payment, "4242");
            // USD$ 35.00 is one passenger's price. The visits prompt being shown with the card
            // digits means no visit is chosen yet, so the card pays.
            assertTrue(shown, shown.contains("USD$ 35.00") && shown.contains("Select the membership visits to use for this reservation."));
            OrderInitEntity order = payment.getIntent().getParcelableExtra("order_info");
            // Marking the order paid on the stub backend before Book now makes the billing answer
            // paid once the password is entered. The lounge test file shows the unsuccessful
            // result when this is left out.
            backend.setPaid(order.getOrderNo(), true);
            Taps.click(payment, "Book now");
            LoungePrebookingTest.payWithPassword(payment, Taps.started(payment, MyPaymentPasswordActivity.class));
            // The backend's order record must read status "1" right after the password payment,
            // before any result screen is built.
            assertEquals("1", BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("status"));
            // the result's "View booking": the main screen opens the order's details, its status in words
            AsOrderDetailsActivity details = Robolectric.buildActivity(AsOrderDetailsActivity.class, LoungePrebookingTest.bookedThenOpen(
                    payment, AsBookingResultActivity.class, "View booking", main, AsOrderDetailsActivity.class)).setup().get();
            String booked = LoungePrebookingTest.waitFor(details, order.getOrderNo());
            assertTrue(booked, booked.contains("Status") && booked.contains("Upcoming"));
            // the lanes page's back button (above its lanes) shows its arrow and leaves the page
            android.widget.ImageView back = ((android.view.View) lanes.findViewById(R.id.rv_fast_pass).getParent()).findViewById(R.id.btn_back);
            assertTrue("the back button shows no art", back.getDrawable() != null);
            Taps.touch(back);
            assertTrue(lanes.isFinishing());
        }
    }

    @Test
    public void diningBannerOpensTheBookableDiningList() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            ProductListActivity list = exploreService(main, "Dining", ProductListActivity.class);
            String shown = LoungePrebookingTest.waitFor(list, "Parrilla del Aeropuerto");
            assertTrue(shown, shown.contains("Ministro Pistarini International Airport"));
        }
    }

    @Test
    public void parkingPaidWithAVisit() throws Exception {
        // parking is declared outside the try so the car-park screen outlives the main screen's
        // scenario, which is closed once the service screen has been built.
        AirportParkingActivity parking;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            parking = exploreService(main, "Parking", AirportParkingActivity.class);
        }
        LoungePrebookingTest.waitFor(parking, "Long-stay car park");
        Taps.click(parking, "Long-stay car park");
        ParkingDetailsActivity details = Robolectric.buildActivity(ParkingDetailsActivity.class,
                Taps.started(parking, ParkingDetailsActivity.class)).setup().get();
        LoungePrebookingTest.waitFor(details, "Long-stay car park");
        // Continue is off until both dates are set
        Taps.click(details, "Continue");
        ArgentinaLoungeBookingTest.confirmPicker(details, R.id.tv_entry_date);
        Taps.click(details, "Continue");
        // With only the entry date confirmed, Continue must raise no DialogCommon. The dialog
        // comes only after the exit date is set too, and its OK leads on to the passenger step.
        assertNull(details.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName()));
        ArgentinaLoungeBookingTest.confirmPicker(details, R.id.tv_exit_date);
        Taps.click(details, "Continue");
        Taps.click(LoungePrebookingTest.dialog(details, DialogCommon.class.getSimpleName()), "OK");

        AsPaymentActivity payment = passengersAndReview(details);
        // the pay page's summary: the member's visits left
        String pay = LoungePrebookingTest.waitFor(payment, "Membership visits");
        // The summary must show the member's remaining membership visits. Book now then goes
        // straight to the result screen with no payment password, because a visit pays.
        assertTrue(pay, pay.contains("2 visits left"));
        OrderInitEntity order = payment.getIntent().getParcelableExtra("order_info");
        Taps.click(payment, "Book now");
        AsBookingResultActivity result = Robolectric.buildActivity(AsBookingResultActivity.class,
                Taps.started(payment, AsBookingResultActivity.class)).setup().get();
        LoungePrebookingTest.waitFor(result, "Booking successful");
        assertEquals("1", BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("status"));
        assertEquals("Long-stay car park", BookingPaths.of(backend).asOrder(order.getOrderNo()).getJSONObject("businessInfo").getString("name"));
        // the booking starts on the entry date picked
        assertTrue(BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("serviceTime").matches("\\d{4}-\\d\\d-\\d\\d 00:00"));
    }
}
