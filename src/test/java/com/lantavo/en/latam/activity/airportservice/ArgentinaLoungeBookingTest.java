package com.lantavo.en.latam.activity.airportservice;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.net.entity.OrderInitEntity;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** The Argentina lounge booking from an AR lounge's page: flight, service time, the member as passenger, review, paid with visits; the new order's details, then cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class ArgentinaLoungeBookingTest extends StandInTest {
    static final String EZE = "Ministro Pistarini International Airport - EZE";

    /** The AR lounge's page at Buenos Aires ("aa2k" lounges book through airport services); its pre-book entry opens the booking form. */
    static AsBookingDetailsActivity bookingForm(ActivityScenario<MainActivity> main) throws Exception {
        Intent form = LoungePrebookingTest.loungePagePrebook(main, "Pistarini", EZE, "Salon VIP Aeropuertos", AsBookingDetailsActivity.class);
        assertEquals("99", form.getStringExtra("service_type"));
        AsBookingDetailsActivity activity = Robolectric.buildActivity(AsBookingDetailsActivity.class, form).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(activity).toString().contains("Salon VIP Aeropuertos"));
        return activity;
    }

    /** The form's flight field: the flight searched by number four days ahead (out of the 48 cancel hours), picked from the results. */
    static void chooseFlight(Activity form, String number) throws Exception {
        tap(form.findViewById(R.id.tv_flight_number));
        Intent searchIntent = Taps.started(form, SearchFlightActivity.class);
        SearchFlightActivity search = Robolectric.buildActivity(SearchFlightActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_flight_number)).setText(number);
        tap(search.findViewById(R.id.et_visit_date));
        Intent calendar = Taps.started(search, com.lantavo.en.latam.activity.common.TimesSquareActivityV2.class);
        shadowOf(search).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("select_date", new Date(System.currentTimeMillis() + 4 * 86_400_000L)));
        tap(search.findViewById(R.id.btn_search));
        Intent resultsIntent = Taps.started(search, SearchFlightResultsActivity.class);
        SearchFlightResultsActivity results = Robolectric.buildActivity(SearchFlightResultsActivity.class, resultsIntent).setup().get();
        RecyclerView list = results.findViewById(R.id.rv_result);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_flight_info));
        Member.idleUntil(results::isFinishing);
        shadowOf(search).receiveResult(resultsIntent, Activity.RESULT_OK, shadowOf(results).getResultIntent());
        Member.idleUntil(search::isFinishing);
        shadowOf(form).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /** Confirms the date or time picker the field opens, at what it proposes. */
    static void confirmPicker(androidx.fragment.app.FragmentActivity form, int field) throws InterruptedException {
        tap(form.findViewById(field));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("LoungeDateTimeDialogV2");
        Member.idleUntil(() -> ((android.view.ViewGroup) picker.requireDialog().findViewById(R.id.cl_lounge_date)).getChildCount() > 0);
        tap(picker.requireDialog().findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The booking form with the flight type at the position (0 departure, 1 arrival), the flight and the proposed service date and time. */
    static AsBookingDetailsActivity filledForm(AsBookingDetailsActivity form, int type, String number) throws Exception {
        tap(form.findViewById(R.id.tv_flight_type));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView types = ((androidx.appcompat.app.AlertDialog) ((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("DialogGate")).requireDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(type, null, types), type, type);
        shadowOf(Looper.getMainLooper()).idle();
        chooseFlight(form, number);
        confirmPicker(form, R.id.tv_visit_date);
        confirmPicker(form, R.id.tv_visit_time);
        return form;
    }

    /** The review confirmed (the order is made): the lounge's payment screen, once it shows the card on file. */
    static AsLoungePaymentActivity payment(AsOrderReviewActivity review) throws Exception {
        tap(review.findViewById(R.id.btn_positive));
        AsLoungePaymentActivity payment = Robolectric.buildActivity(AsLoungePaymentActivity.class,
                Taps.started(review, AsLoungePaymentActivity.class)).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(payment).toString().contains("4242"));
        return payment;
    }

    @Test
    public void bookFromTheLoungePagePayWithVisitsThenSeeAndCancelTheOrder() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            AsBookingDetailsActivity form = filledForm(bookingForm(main), 0, "AR1302");
            tap(form.findViewById(R.id.btn_positive));
            AsOrderReviewActivity review = AirportServicesTest.review(form);
            assertTrue(Screens.visibleTexts(review).toString(), Screens.visibleTexts(review).toString().contains("Ana Silva"));
            // no visit chosen yet: the card on file would pay
            AsLoungePaymentActivity payment = payment(review);
            assertTrue(Screens.visibleTexts(payment).toString(), Screens.visibleTexts(payment).toString().contains("USD$ 35.00"));
            tap(payment.findViewById(R.id.btn_plus));
            Member.idleUntil(() -> !payment.findViewById(R.id.tv_visa_card).isShown());
            assertTrue(Screens.visibleTexts(payment).toString(), Screens.visibleTexts(payment).toString().contains("tv_number: 1"));
            tap(payment.findViewById(R.id.btn_positive));
            // the result's "View booking": the main screen opens the new order's details
            Intent detailsIntent = LoungePrebookingTest.bookedThenOpen(payment, AsBookingResultActivity.class, "View booking",
                    main, AsLoungeOrderDetailsActivity.class);
            String orderNo = detailsIntent.getStringExtra("orderNo");
            assertEquals("1", BookingPaths.of(backend).asOrder(orderNo).getString("status"));
            AsLoungeOrderDetailsActivity details = Robolectric.buildActivity(AsLoungeOrderDetailsActivity.class, detailsIntent).setup().get();
            Member.idleUntil(() -> Screens.visibleTexts(details).toString().contains("Salon VIP Aeropuertos"));
            String shown = Screens.visibleTexts(details).toString();
            assertTrue(shown, shown.contains("Salon VIP Aeropuertos") && shown.contains("AR1302") && !shown.contains("null"));

            LoungePrebookingTest.cancelBooking(details);
            assertEquals("3", BookingPaths.of(backend).asOrder(orderNo).getString("status"));
        }
    }

    @Test
    public void aServiceTimeBeforeTheArrivalIsRefused() throws Exception {
        AsBookingDetailsActivity form;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            form = filledForm(bookingForm(main), 1, "AR1303");
        }
        tap(form.findViewById(R.id.btn_positive));
        Member.idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("WhiteMessageDialog") != null);
        DialogFragment refusal = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("WhiteMessageDialog");
        String shown = Shown.texts(refusal.requireDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("after your arrival"));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void anAdultAndAChildPaidByCardWithThePaymentPassword() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            AsBookingDetailsActivity form = filledForm(bookingForm(main), 0, "AR1302");
            Taps.click(form, "Edit");
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View party = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("AsPassengerDialog"))
                    .requireDialog().getWindow().getDecorView();
            String words = Shown.texts(party);
            assertTrue(words, words.contains("Adults (12 years and over)") && words.contains("Children (2 to 11 years)")
                    && words.contains("USD$ 20.00 per person") && words.contains("USD$ 35.00 | 1 | 0 | 0"));
            tap(party.findViewById(R.id.numbers_child).findViewById(R.id.btn_plus));
            Member.idleUntil(() -> Shown.texts(party).contains("USD$ 55.00"));
            Taps.click(party, "Confirm");
            assertTrue(Screens.visibleTexts(form).toString(), Screens.visibleTexts(form).toString().contains("1 adults, 1 children, 0 infants"));
            tap(form.findViewById(R.id.btn_positive));

            AsPassengerDetailsActivity passengers = Robolectric.buildActivity(AsPassengerDetailsActivity.class,
                    Taps.started(form, AsPassengerDetailsActivity.class)).setup().get();
            Member.idleUntil(() -> Screens.visibleTexts(passengers).toString().contains("Child passenger 1"));
            String form2 = Screens.visibleTexts(passengers).toString();
            // the child's empty name fields under their labels, and no phone error over the member's own number
            assertTrue(form2, form2.contains("Child passenger 1, DpTextView: First name, DpTextView: Last name") && !form2.contains("correct format"));
            android.view.ViewGroup rows = passengers.findViewById(R.id.ll_passengers);
            android.view.View child = rows.getChildAt(rows.getChildCount() - 1);
            ((EditText) child.findViewById(R.id.et_passenger_first_name)).setText("Lia");
            ((EditText) child.findViewById(R.id.et_passenger_last_name)).setText("Silva");
            tap(passengers.findViewById(R.id.btn_positive));
            AsOrderReviewActivity review = Robolectric.buildActivity(AsOrderReviewActivity.class,
                    Taps.started(passengers, AsOrderReviewActivity.class)).setup().get();
            Member.idleUntil(() -> Screens.visibleTexts(review).toString().contains("Lia Silva"));

            AsLoungePaymentActivity payment = payment(review);
            String amounts = Screens.visibleTexts(payment).toString();
            assertTrue(amounts, amounts.contains("Child x 1") && amounts.contains("USD$ 55.00"));
            OrderInitEntity order = payment.getIntent().getParcelableExtra("order_info");
            backend.setPaid(order.getOrderNo(), true);
            Taps.click(payment, "Book now");
            LoungePrebookingTest.payWithPassword(payment, Taps.started(payment, MyPaymentPasswordActivity.class));
            AsBookingResultActivity result = Robolectric.buildActivity(AsBookingResultActivity.class,
                    Taps.started(payment, AsBookingResultActivity.class)).setup().get();
            assertTrue(Screens.visibleTexts(result).toString(), Screens.visibleTexts(result).toString().contains("Booking successful"));
            assertEquals("1", BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("status"));
            assertEquals(1, BookingPaths.of(backend).asOrder(order.getOrderNo()).getIntValue("childCount"));
        }
    }

    @Test
    public void anUnpaidCardPaymentSaysThePaymentWasUnsuccessful() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            AsBookingDetailsActivity form = filledForm(bookingForm(main), 0, "AR1302");
            tap(form.findViewById(R.id.btn_positive));
            AsLoungePaymentActivity payment = payment(AirportServicesTest.review(form));
            Taps.click(payment, "Book now");
            // the card is not set paid: the billing answers unpaid
            MyPaymentPasswordActivity password = Robolectric.buildActivity(MyPaymentPasswordActivity.class,
                    Taps.started(payment, MyPaymentPasswordActivity.class)).setup().get();
            String words = Screens.visibleTexts(password).toString();
            assertTrue(words, words.contains("Payment password") && words.contains("Forgot password?"));
            ((EditText) password.findViewById(R.id.payment_mima_et)).setText("Wallet#135");
            Taps.click(password, "Confirm");
            AsBookingResultActivity result = Robolectric.buildActivity(AsBookingResultActivity.class,
                    Taps.started(password, AsBookingResultActivity.class)).setup().get();
            String shown = Screens.visibleTexts(result).toString();
            assertTrue(shown, shown.contains("Payment unsuccessful") && shown.contains("Your payment was unsuccessful. Please try again."));
        }
    }
}
