/*
 * Books an airport lounge at Buenos Aires through the airport-services booking screens, starting
 * from the lounge's own page. The tests check the form's rules, payment by visits or by card, the
 * order details and cancellation. bookingForm opens the form, and filledForm sets the flight type,
 * the flight and the date and time through chooseFlight and confirmPicker. Each test then
 * continues to passengers, review and payment. touchDay puts a simulated finger on a calendar cell
 * by computing its position in the month grid, and readsOnItsGround checks text contrast against
 * the opaque colour behind it. Activities are built one at a time from the intents their
 * predecessors started, and results are handed back by hand.
 */
package com.lantavo.en.latam.activity.airportservice;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.net.entity.OrderInitEntity;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** The Argentina lounge booking from an AR lounge's page: flight, service time, the member as passenger, review, paid with visits; the new order's details, then cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class ArgentinaLoungeBookingTest extends StandInTest {
    /**
     * The airport's full name as the app lists it. It picks Buenos Aires as home here and in
     * AirportServicesTest.
     */
    static final String EZE = "Ministro Pistarini International Airport - EZE";

    /** The AR lounge's page at Buenos Aires ("aa2k" lounges book through airport services); its pre-book entry opens the booking form. */
    static AsBookingDetailsActivity bookingForm(ActivityScenario<MainActivity> main) throws Exception {
        // The returned intent is the one the lounge page's pre-book entry started, so the form
        // below is built exactly as the app would open it.
        Intent form = LoungePrebookingTest.loungePagePrebook(main, "Pistarini", EZE, "Salon VIP Aeropuertos", AsBookingDetailsActivity.class);
        // Pins the service-type extra the lounge page sends to the form, so a change in what the
        // page passes fails here rather than later in the flow.
        assertEquals("99", form.getStringExtra("service_type"));
        AsBookingDetailsActivity activity = Robolectric.buildActivity(AsBookingDetailsActivity.class, form).setup().get();
        // Waiting for the lounge's name makes sure the form has loaded its data before any field
        // is tapped.
        LoungePrebookingTest.waitFor(activity, "Salon VIP Aeropuertos");
        return activity;
    }

    /** A finger on the day in the calendar screen's months: its month's grid, below the month's title row, scrolled to first. */
    public static void touchDay(Activity calendar, LocalDate day) {
        // Settling first lets the calendar lay out and bind its months, since the title lookup and
        // grid positions below are read from laid-out views.
        Taps.settle();
        // The title is built the way the calendar shows it: the localized month name from a key
        // such as "month7" for July, then a space and the year.
        String title = localization.LanguageManager2.getString("month" + day.getMonthValue()) + " " + day.getYear();
        View titleView = Taps.find(calendar.getWindow().getDecorView(), title);
        // At most four swipes are tried, each two thirds of the month list's height, so a day a
        // few months ahead can still be reached before the assertion below fails.
        for (int i = 0; titleView == null && i < 4; i++) {
            // not bound yet: the member swipes the months up
            View months = ((ViewGroup) calendar.findViewById(R.id.calendarView)).getChildAt(0);
            months.scrollBy(0, months.getHeight() * 2 / 3);
            Taps.settle();
            titleView = Taps.find(calendar.getWindow().getDecorView(), title);
        }
        assertNotNull("the calendar shows no " + title + ": " + Screens.visibleTexts(calendar), titleView);
        // The month's title and its grid are siblings in one parent, so the grid is taken as the
        // child right after the title.
        ViewGroup month = (ViewGroup) titleView.getParent();
        touchDay((com.haibin.calendarview.MonthView) month.getChildAt(month.indexOfChild(titleView) + 1), day);
    }

    /** A finger on the day's cell in a month grid (seven columns, the week from the calendar's first day). */
    public static void touchDay(com.haibin.calendarview.MonthView grid, LocalDate day) {
        // The ISO weekday of the 1st (Monday 1 to Sunday 7) is turned into Sunday 1 to Saturday 7,
        // then the calendar's week start is subtracted and the result wrapped into 0..6, giving
        // the blank cells before day 1. Adding 7 before the modulo keeps it non-negative. For a
        // month starting on Wednesday with a week start of 1: 3 % 7 + 1 = 4, then (4 - 1 + 7) % 7
        // = 3.
        int offset = (day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + 1 - grid.mDelegate.getWeekStart() + 7) % 7;
        // Cells are counted from 0 along the rows. With an offset of 3, day 10 is cell 12, which
        // lands in column 12 % 7 = 5 and row 12 / 7 = 1.
        int cell = offset + day.getDayOfMonth() - 1;
        // Each column is the grid's inner width divided by seven in integer division, so the few
        // leftover pixels at the right are never part of a cell.
        int width = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 7;
        int height = grid.mDelegate.getCalendarItemHeight();
        // Right and bottom are set once left and top are known, and the touch lands on the cell's
        // exact centre, away from its borders.
        Rect box = new Rect(grid.getPaddingLeft() + cell % 7 * width, grid.getPaddingTop() + cell / 7 * height, 0, 0);
        box.right = box.left + width;
        box.bottom = box.top + height;
        Taps.touch(grid, box.exactCenterX(), box.exactCenterY());
    }

    /** The form's flight field: the flight searched by number four days ahead (out of the 48 cancel hours), picked from the results. */
    static void chooseFlight(Activity form, String number) throws Exception {
        // Each screen of the flight search is built separately, so its result is passed back by
        // hand with receiveResult, innermost first: calendar to search, results to search, then
        // search to the form.
        tap(form.findViewById(R.id.tv_flight_number));
        Intent searchIntent = Taps.started(form, SearchFlightActivity.class);
        SearchFlightActivity search = Robolectric.buildActivity(SearchFlightActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_flight_number)).setText(number);
        tap(search.findViewById(R.id.et_visit_date));
        Intent calendarIntent = Taps.started(search, TimesSquareActivityV2.class);
        TimesSquareActivityV2 calendar = Robolectric.buildActivity(TimesSquareActivityV2.class, calendarIntent).setup().get();
        // The date moves with today, so touchDay may have to scroll to the next month when the
        // fourth day falls in it.
        touchDay(calendar, LocalDate.now().plusDays(4));
        // Picking a day finishes the calendar. The assertion turns a missed touch into a clear
        // failure instead of passing back an empty result.
        Member.idleUntil(calendar::isFinishing);
        assertTrue("the calendar did not take the day", calendar.isFinishing());
        shadowOf(search).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        Taps.click(search, "Search");
        Intent resultsIntent = Taps.started(search, SearchFlightResultsActivity.class);
        SearchFlightResultsActivity results = Robolectric.buildActivity(SearchFlightResultsActivity.class, resultsIntent).setup().get();
        LoungePrebookingTest.waitFor(results, number);
        // The flight row is picked by the airline name it shows. Picking it finishes the results
        // screen with the chosen flight in its result intent.
        Taps.click(results, "Aerolineas Argentinas");
        Member.idleUntil(results::isFinishing);
        shadowOf(search).receiveResult(resultsIntent, Activity.RESULT_OK, shadowOf(results).getResultIntent());
        // The search screen finishes once it has received the flight, and its result intent then
        // carries the flight back to the booking form.
        Member.idleUntil(search::isFinishing);
        shadowOf(form).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /** Confirms the date or time picker the field opens, at what it proposes. */
    static void confirmPicker(androidx.fragment.app.FragmentActivity form, int field) throws InterruptedException {
        tap(form.findViewById(field));
        // The picker is a dialog found by its fragment tag. Waiting until its Confirm text shows
        // avoids clicking before its views exist.
        View picker = LoungePrebookingTest.dialog(form, "LoungeDateTimeDialogV2");
        Member.idleUntil(() -> Shown.texts(picker).contains("Confirm"));
        Taps.click(picker, "Confirm");
    }

    /** The booking form with the flight type (Departure or Arrival), the flight and the proposed service date and time. */
    static AsBookingDetailsActivity filledForm(AsBookingDetailsActivity form, String type, String number) throws Exception {
        // The form is filled from top to bottom: flight type in its own dialog, then the flight,
        // then the proposed service date and time.
        tap(form.findViewById(R.id.tv_flight_type));
        Taps.click(LoungePrebookingTest.dialog(form, "DialogGate"), type);
        chooseFlight(form, number);
        confirmPicker(form, R.id.tv_visit_date);
        confirmPicker(form, R.id.tv_visit_time);
        return form;
    }

    /** The review confirmed (the order is made): the lounge's payment screen, once it shows the card on file. */
    static AsLoungePaymentActivity payment(AsOrderReviewActivity review) throws Exception {
        // Confirm on the review creates the order. Waiting for the card digits on the payment
        // screen means its payment methods have loaded.
        Taps.click(review, "Confirm");
        AsLoungePaymentActivity payment = Robolectric.buildActivity(AsLoungePaymentActivity.class,
                Taps.started(review, AsLoungePaymentActivity.class)).setup().get();
        LoungePrebookingTest.waitFor(payment, "4242");
        return payment;
    }

    /** Each colour the text's words are drawn in stands out from the ground behind it (the nearest opaque colour) by a contrast of 4.5:1 at least. */
    static void readsOnItsGround(TextView text) {
        // The walk up the parents stops at the first fully opaque ColorDrawable. calculateContrast
        // requires an opaque background and throws otherwise, so translucent grounds are passed
        // over.
        View v = text;
        while (!(v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getAlpha() == 255)) {
            // At the root the parent is no longer a View, so a hierarchy without any opaque colour
            // fails here with the text named, instead of with a cast error.
            assertTrue("no ground behind " + text.getText(), v.getParent() instanceof View);
            v = (View) v.getParent();
        }
        int ground = ((ColorDrawable) v.getBackground()).getColor();
        // The base text colour and every ForegroundColorSpan colour are checked, since spans can
        // draw parts of the text in other colours. The cast to Spanned requires the text to be a
        // spanned string.
        List<Integer> colours = new ArrayList<>(List.of(text.getCurrentTextColor()));
        for (ForegroundColorSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class)) {
            colours.add(span.getForegroundColor());
        }
        for (int colour : colours) {
            // Mid-grey #777777 on white gives a contrast of about 4.48, so it would fail this
            // check by a small margin.
            assertTrue(String.format("\"%s\" has words in #%08X on #%08X", text.getText(), colour, ground),
                    ColorUtils.calculateContrast(colour, ground) >= 4.5);
        }
    }

    @Test
    public void bookFromTheLoungePagePayWithVisitsThenSeeAndCancelTheOrder() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            // A departure flight with the proposed date and time passes the form's checks, unlike
            // the arrival case below.
            AsBookingDetailsActivity form = filledForm(bookingForm(main), "Departure", "AR1302");
            Taps.click(form, "Continue");
            AsOrderReviewActivity review = AirportServicesTest.review(form);
            LoungePrebookingTest.waitFor(review, "Ana Silva");
            // no visit chosen yet: the card on file would pay
            AsLoungePaymentActivity payment = payment(review);
            // Before any visit is added, the screen shows the card and the full USD$ 35.00 price.
            assertTrue(Screens.visibleTexts(payment).toString(), Screens.visibleTexts(payment).toString().contains("USD$ 35.00"));
            // Adding one visit takes the card out of the summary, so waiting for the card digits
            // to disappear shows the visit now covers the booking.
            tap(payment.findViewById(R.id.btn_plus));
            Member.idleUntil(() -> !Screens.visibleTexts(payment).toString().contains("4242"));
            // visibleTexts labels each text with its view id, so "tv_number: 1" is the visit
            // counter reading one.
            String visits = LoungePrebookingTest.waitFor(payment, "tv_number: 1");
            assertTrue(visits, visits.contains("tv_number: 1"));
            Taps.click(payment, "Book now");
            // the result's "View booking": the main screen opens the new order's details
            Intent detailsIntent = LoungePrebookingTest.bookedThenOpen(payment, AsBookingResultActivity.class, "View booking",
                    main, AsLoungeOrderDetailsActivity.class);
            // The order number is taken from the intent that opens the details, since this test
            // never reads it from the payment intent.
            String orderNo = detailsIntent.getStringExtra("orderNo");
            assertEquals("1", BookingPaths.of(backend).asOrder(orderNo).getString("status"));
            AsLoungeOrderDetailsActivity details = Robolectric.buildActivity(AsLoungeOrderDetailsActivity.class, detailsIntent).setup().get();
            String shown = LoungePrebookingTest.waitFor(details, "Salon VIP Aeropuertos");
            assertTrue(shown, shown.contains("AR1302") && shown.contains("Status: Confirmed") && !shown.contains("null"));
            // The status label's colours, including any coloured spans in its text, must read
            // against the page's ground.
            readsOnItsGround(details.findViewById(R.id.tv_status));

            LoungePrebookingTest.cancelBooking(details);
            // After cancelling, the backend's status has moved from "1" to "3", and the page must
            // show the cancellation prompt followed by its date.
            assertEquals("3", BookingPaths.of(backend).asOrder(orderNo).getString("status"));
            String cancelled = LoungePrebookingTest.waitFor(details, "Cancelled on");
            assertTrue(cancelled, cancelled.contains("tv_cancelled_prompt: Cancelled on, tv_cancelled_date: "));
        }
    }

    @Test
    public void aServiceTimeBeforeTheArrivalIsRefused() throws Exception {
        AsBookingDetailsActivity form;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            // An arrival flight with the form's proposed date and time: the proposal falls before
            // the flight lands, which the form must refuse.
            form = filledForm(bookingForm(main), "Arrival", "AR1303");
        }
        Taps.click(form, "Continue");
        // The refusal comes as a WhiteMessageDialog. Its wording and readability are both checked,
        // and no next screen may have been started.
        String shown = Shown.texts(LoungePrebookingTest.dialog(form, "WhiteMessageDialog"));
        assertTrue(shown, shown.contains("after your arrival"));
        Readable.check(LoungePrebookingTest.dialog(form, "WhiteMessageDialog"));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void anAdultAndAChildPaidByCardWithThePaymentPasswordThenBothAreOnTheDetails() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            AsBookingDetailsActivity form = filledForm(bookingForm(main), "Departure", "AR1302");
            Taps.click(form, "Edit");
            View party = LoungePrebookingTest.dialog(form, "AsPassengerDialog");
            String words = Shown.texts(party);
            // The party dialog opens with one adult at USD$ 35.00 and no children at USD$ 20.00,
            // and a total of USD$ 35.00 for the single adult.
            assertTrue(words, words.contains("Adults (12 years and over) | USD$ 35.00 per person | 1 | Children (2 to 11 years) | USD$ 20.00 per person | 0")
                    && words.contains("| 0 | USD$ 35.00 | Confirm"));
            tap(party.findViewById(R.id.numbers_child).findViewById(R.id.btn_plus));
            // With one child added, the total becomes 35.00 + 20.00 = USD$ 55.00. It is awaited
            // before Confirm so the new count is the one confirmed.
            Member.idleUntil(() -> Shown.texts(party).contains("USD$ 55.00"));
            Taps.click(party, "Confirm");
            LoungePrebookingTest.waitFor(form, "1 adults, 1 children, 0 infants");
            Taps.click(form, "Continue");

            AsPassengerDetailsActivity passengers = Robolectric.buildActivity(AsPassengerDetailsActivity.class,
                    Taps.started(form, AsPassengerDetailsActivity.class)).setup().get();
            String form2 = LoungePrebookingTest.waitFor(passengers, "Child passenger 1");
            // the child's empty name fields under their labels, and no phone error over the member's own number
            assertTrue(form2, form2.contains("Child passenger 1, DpTextView: First name, DpTextView: Last name") && !form2.contains("correct format"));
            ViewGroup rows = passengers.findViewById(R.id.ll_passengers);
            // The child's row is the last one under ll_passengers, while the lead passenger's row
            // comes prefilled.
            View child = rows.getChildAt(rows.getChildCount() - 1);
            ((EditText) child.findViewById(R.id.et_passenger_first_name)).setText("Lia");
            ((EditText) child.findViewById(R.id.et_passenger_last_name)).setText("Silva");
            Taps.click(passengers, "Continue");
            AsOrderReviewActivity review = Robolectric.buildActivity(AsOrderReviewActivity.class,
                    Taps.started(passengers, AsOrderReviewActivity.class)).setup().get();
            LoungePrebookingTest.waitFor(review, "Lia Silva");

            AsLoungePaymentActivity payment = payment(review);
            String amounts = Screens.visibleTexts(payment).toString();
            assertTrue(amounts, amounts.contains("Child x 1") && amounts.contains("USD$ 55.00"));
            OrderInitEntity order = payment.getIntent().getParcelableExtra("order_info");
            // The order is set paid so the billing answers paid after the password, unlike the
            // unpaid test below.
            backend.setPaid(order.getOrderNo(), true);
            Taps.click(payment, "Book now");
            LoungePrebookingTest.payWithPassword(payment, Taps.started(payment, MyPaymentPasswordActivity.class));
            // the result's "View booking": the order's details list both passengers and what the card paid
            Intent detailsIntent = LoungePrebookingTest.bookedThenOpen(payment, AsBookingResultActivity.class, "View booking",
                    main, AsLoungeOrderDetailsActivity.class);
            // The details opened from the result must be for the very order the payment screen
            // carried.
            assertEquals(order.getOrderNo(), detailsIntent.getStringExtra("orderNo"));
            AsLoungeOrderDetailsActivity details = Robolectric.buildActivity(AsLoungeOrderDetailsActivity.class, detailsIntent).setup().get();
            String shown = LoungePrebookingTest.waitFor(details, "Lia Silva");
            assertTrue(shown, shown.contains("Ana Silva, Lia Silva") && shown.contains("2 visitors")
                    && shown.contains("Total paid (USD)") && shown.contains("$55.00"));
        }
    }

    @Test
    public void aPhoneNumberClearedTurnsContinueOffAndTypedAgainOn() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            AsBookingDetailsActivity form = filledForm(bookingForm(main), "Departure", "AR1302");
            Taps.click(form, "Continue");
            AsPassengerDetailsActivity passengers = Robolectric.buildActivity(AsPassengerDetailsActivity.class,
                    Taps.started(form, AsPassengerDetailsActivity.class)).setup().get();
            LoungePrebookingTest.waitFor(passengers, "Silva");
            // the member taps her phone number and deletes it: Continue goes nowhere
            EditText phone = passengers.findViewById(R.id.et_phone);
            // The number is kept so it can be typed back unchanged. With the field empty, Continue
            // must start no screen.
            String number = phone.getText().toString();
            tap(phone);
            phone.setText("");
            Taps.click(passengers, "Continue");
            assertEquals(null, shadowOf(passengers).getNextStartedActivity());
            // typed again, Continue goes on to the review
            phone.setText(number);
            Taps.click(passengers, "Continue");
            // The intent the passengers screen started must be for the review once the phone
            // number is back.
            assertNotNull(Taps.started(passengers, AsOrderReviewActivity.class));
        }
    }

    @Test
    public void anUnpaidCardPaymentSaysThePaymentWasUnsuccessful() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            AsBookingDetailsActivity form = filledForm(bookingForm(main), "Departure", "AR1302");
            Taps.click(form, "Continue");
            AsLoungePaymentActivity payment = payment(AirportServicesTest.review(form));
            // The order is left unpaid on the stub backend, so after the password the billing
            // answers unpaid.
            Taps.click(payment, "Book now");
            // the card is not set paid: the billing answers unpaid
            MyPaymentPasswordActivity password = Robolectric.buildActivity(MyPaymentPasswordActivity.class,
                    Taps.started(payment, MyPaymentPasswordActivity.class)).setup().get();
            String words = LoungePrebookingTest.waitFor(password, "Payment password");
            assertTrue(words, words.contains("Forgot password?"));
            ((EditText) password.findViewById(R.id.payment_mima_et)).setText("Wallet#135");
            Taps.click(password, "Confirm");
            // The result screen is started from the password screen, not from payment, and must
            // carry the unsuccessful message.
            AsBookingResultActivity result = Robolectric.buildActivity(AsBookingResultActivity.class,
                    Taps.started(password, AsBookingResultActivity.class)).setup().get();
            String shown = LoungePrebookingTest.waitFor(result, "Payment unsuccessful");
            assertTrue(shown, shown.contains("Your payment was unsuccessful. Please try again."));
        }
    }
}

