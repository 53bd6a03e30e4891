package com.lantavo.en.latam.activity.airportservice;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.OrderInitEntity;
import devtools.Screens;
import stubs.backend.BookingPaths;
import java.util.ArrayList;
import java.util.Date;
import androidx.fragment.app.FragmentActivity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity;
import com.lantavo.en.latam.ktx.entity.Rows;
import com.lantavo.en.latam.ktx.entity.RuleOfUseEntity;
import com.lantavo.en.latam.net.entity.AsDetailsEntity;
import com.lantavo.en.latam.widget.LoungeAccessViewV2;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Argentina lounge booking: from a lounge page's pre-book entry to the booking form. */
@RunWith(RobolectricTestRunner.class)
public class ArgentinaLoungeBookingTest extends StandInTest {
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** The AR lounge as the lounge page holds it ("aa2k" lounges book through airport services). */
    static LoungeNetworkDetailsEntity arLounge() throws Exception {
        java.lang.reflect.Constructor<?> full = null;
        for (java.lang.reflect.Constructor<?> k : LoungeNetworkDetailsEntity.class.getConstructors()) {
            if (full == null || k.getParameterCount() > full.getParameterCount()) full = k;
        }
        Object[] args = new Object[full.getParameterCount()];
        Class<?>[] types = full.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            args[i] = types[i] == long.class ? 0L : types[i] == int.class ? 0 : types[i] == boolean.class ? false : null;
        }
        LoungeNetworkDetailsEntity l = (LoungeNetworkDetailsEntity) full.newInstance(args);
        l.setCode("AR-EZE-VIP");
        l.setName("Salon VIP Aeropuertos");
        l.setTags("aa2k");
        l.setRulesOfUse(Collections.singletonList(new RuleOfUseEntity("pre-book",
                Collections.singletonList(new Rows("Pre-book", "Book a visit ahead", null, null)))));
        return l;
    }

    /** The booking form as the lounge page's pre-book entry opens it. */
    static Intent bookingFormIntent() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoungeAccessViewV2 access = new LoungeAccessViewV2(page);
        page.setContentView(access);
        access.setup(arLounge());
        Shown.clockPastEarlierClicks();
        tap(access.findViewById(R.id.cl_prebooking));
        return next(page);
    }

    @Test
    public void loungePrebookEntryOpensTheBookingForm() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent booking = bookingFormIntent();
        assertEquals(AsBookingDetailsActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("99", booking.getStringExtra("service_type"));
        AsDetailsEntity details = booking.getParcelableExtra("details");
        assertEquals("Salon VIP Aeropuertos", details.getName());
    }

    /** Searches AR1302 tomorrow from the form's flight field and hands the found flight back to the form. */
    static void chooseFlight(AsBookingDetailsActivity form) throws Exception {
        chooseFlight(form, "AR1302");
    }

    static void chooseFlight(AsBookingDetailsActivity form, String number) throws Exception {
        tap(form.findViewById(R.id.tv_flight_number));
        Intent searchIntent = next(form);
        assertEquals(SearchFlightActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchFlightActivity search = Robolectric.buildActivity(SearchFlightActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_flight_number)).setText(number);
        tap(search.findViewById(R.id.et_visit_date));
        Intent calendar = next(search);
        shadowOf(search).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("select_date", new Date(System.currentTimeMillis() + 86_400_000L)));
        tap(search.findViewById(R.id.btn_search));
        Intent results = next(search);
        ArrayList<FlightListEntity.DataBean> flights = results.getParcelableArrayListExtra("results");
        assertEquals(number, flights.get(0).getFlightNo());
        GeteFlightInfoEntity chosen = new GeteFlightInfoEntity();
        chosen.setFlightNumber(flights.get(0).getFlightNo());
        chosen.setFlight(flights.get(0));
        shadowOf(form).receiveResult(searchIntent, Activity.RESULT_OK, new Intent().putExtra("select_flight", chosen));
    }

    /** Confirms the date or time picker the field opens, at what it proposes. */
    static void confirmPicker(AsBookingDetailsActivity form, int field) throws InterruptedException {
        tap(form.findViewById(field));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("LoungeDateTimeDialogV2");
        Member.idleUntil(() -> ((android.view.ViewGroup) picker.requireDialog().findViewById(R.id.cl_lounge_date)).getChildCount() > 0);
        tap(picker.requireDialog().findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The booking form with the flight type at the position (0 departure, 1 arrival) and the flight chosen. */
    static AsBookingDetailsActivity formWithFlight(int type, String number) throws Exception {
        AsBookingDetailsActivity form = Robolectric.buildActivity(AsBookingDetailsActivity.class, bookingFormIntent()).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(form).toString().contains("Salon VIP"));
        tap(form.findViewById(R.id.tv_flight_type));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView types = ((androidx.appcompat.app.AlertDialog) ((DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("DialogGate")).requireDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(type, null, types), type, type);
        shadowOf(Looper.getMainLooper()).idle();
        chooseFlight(form, number);
        return form;
    }

    /** The booking form filled with AR1302 tomorrow and the proposed service date and time, continued. */
    static Intent passengersIntent() throws Exception {
        AsBookingDetailsActivity form = formWithFlight(0, "AR1302");
        confirmPicker(form, R.id.tv_visit_date);
        confirmPicker(form, R.id.tv_visit_time);
        tap(form.findViewById(R.id.btn_positive));
        return next(form);
    }

    /** The passenger step, with the member filled in as the lead passenger, confirmed. */
    static Intent reviewIntent() throws Exception {
        AsPassengerDetailsActivity step = Robolectric.buildActivity(AsPassengerDetailsActivity.class, passengersIntent()).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(step).toString().contains("Silva"));
        tap(step.findViewById(R.id.btn_positive));
        return next(step);
    }

    @Test
    public void flightAndServiceTimeGoOnToThePassengers() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent passengers = passengersIntent();
        assertEquals(AsPassengerDetailsActivity.class.getName(), passengers.getComponent().getClassName());
    }

    @Test
    public void theMemberLeadsThePassengersIntoTheReview() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent review = reviewIntent();
        assertEquals(AsOrderReviewActivity.class.getName(), review.getComponent().getClassName());
        AsOrderReviewActivity page = Robolectric.buildActivity(AsOrderReviewActivity.class, review).setup().get();
        assertTrue(Screens.visibleTexts(page).toString(), Screens.visibleTexts(page).toString().contains("Ana Silva"));
    }

    @Test
    public void confirmingTheReviewMakesAnUnpaidOrderAndOpensLoungePayment() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AsOrderReviewActivity page = Robolectric.buildActivity(AsOrderReviewActivity.class, reviewIntent()).setup().get();
        tap(page.findViewById(R.id.btn_positive));
        Intent pay = next(page);
        assertEquals(AsLoungePaymentActivity.class.getName(), pay.getComponent().getClassName());
        OrderInitEntity order = pay.getParcelableExtra("order_info");
        assertEquals("0", BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("status"));
        assertEquals("AR1302", BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("flightNo"));
    }

    @Test
    public void membershipVisitsPayTheLoungeOrder() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AsOrderReviewActivity page = Robolectric.buildActivity(AsOrderReviewActivity.class, reviewIntent()).setup().get();
        tap(page.findViewById(R.id.btn_positive));
        Intent pay = next(page);
        OrderInitEntity order = pay.getParcelableExtra("order_info");
        AsLoungePaymentActivity payment = Robolectric.buildActivity(AsLoungePaymentActivity.class, pay).setup().get();
        Member.idleUntil(() -> payment.findViewById(R.id.btn_plus) != null && payment.findViewById(R.id.btn_plus).isEnabled());
        tap(payment.findViewById(R.id.btn_plus));
        Member.idleUntil(() -> Screens.visibleTexts(payment).toString().contains("tv_number: 1"));
        tap(payment.findViewById(R.id.btn_positive));
        Intent result = next(payment);
        assertEquals(AsBookingResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", BookingPaths.of(backend).asOrder(order.getOrderNo()).getString("status"));
    }

    @Test
    public void aServiceTimeBeforeTheArrivalIsRefused() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AsBookingDetailsActivity form = formWithFlight(1, "AR1303");
        confirmPicker(form, R.id.tv_visit_date);
        confirmPicker(form, R.id.tv_visit_time);
        tap(form.findViewById(R.id.btn_positive));
        Member.idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("WhiteMessageDialog") != null);
        DialogFragment refusal = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("WhiteMessageDialog");
        StringBuilder shown = new StringBuilder();
        texts(refusal.requireDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("after your arrival"));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
