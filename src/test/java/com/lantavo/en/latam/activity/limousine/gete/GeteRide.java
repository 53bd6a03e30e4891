package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.GoogleAddressEntity;
import com.lantavo.en.latam.net.entity.LocationResultEntity;
import devtools.Member;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A ride built through the Get-e screens as a member does it, step by step, for the job tests. */
public final class GeteRide {
    private GeteRide() {}

    static final String MEX = "{\"id\":101,\"name\":\"Mexico City International Airport\",\"iataCode\":\"MEX\",\"airportCode\":\"MEX\","
            + "\"code\":\"MEX\",\"cityId\":11,\"cityName\":\"Mexico City\",\"countryName\":\"Mexico\",\"iso2\":\"MX\","
            + "\"latitude\":\"19.4361\",\"longitude\":\"-99.0719\"}";

    /** A tap as a person makes it: a moment after the last one (the screens drop taps within 500 ms). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /** A tap on the list's row (by child index), laid out as shown, a moment after the last tap. */
    public static void tapRow(RecyclerView list, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(index).performClick();
    }

    /** A tap on the view with the id inside the list, laid out as shown, a moment after the last tap. */
    public static void tapIn(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewById(id).performClick();
    }

    public static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waiting for the app's calls; null if none. */
    public static Intent next(Activity a) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        Member.idleUntil(() -> {
            if (next.get() == null) {
                next.set(shadowOf(a).getNextStartedActivity());
            }
            return next.get() != null;
        });
        return next.get();
    }

    public static Intent expect(Activity a, Class<?> screen) throws InterruptedException {
        Intent next = next(a);
        assertNotNull("no screen opened after " + a.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The booking form, as the intro's start button opens it. */
    public static GeteBookingActivity openBooking() throws Exception {
        GeteIntroActivity intro = Robolectric.buildActivity(GeteIntroActivity.class).setup().get();
        tap(intro.findViewById(R.id.btn_start));
        GeteBookingActivity a = launch(GeteBookingActivity.class, expect(intro, GeteBookingActivity.class));
        Member.idleUntil(() -> a.findViewById(R.id.tv_pickup_location) != null);
        assertNotNull("the booking form did not load", a.findViewById(R.id.tv_pickup_location));
        return a;
    }

    /** Taps a location field and answers the location screen it opens with the given choice. */
    public static void chooseLocation(Activity a, int field, LocationResultEntity choice) {
        tap(a.findViewById(field));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(GeteLocationActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("location_result", choice));
    }

    public static LocationResultEntity airport() {
        LocationResultEntity r = new LocationResultEntity();
        r.setAirportEntity(JSON.parseObject(MEX, AirportEntity.class));
        return r;
    }

    public static LocationResultEntity address(String text, String lat, String lng) {
        GoogleAddressEntity address = new GoogleAddressEntity();
        address.setAddress(text);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setPlaceId("pl-test");
        address.setAddressType(838);
        LocationResultEntity r = new LocationResultEntity();
        r.setAddressEntity(address);
        return r;
    }

    /** Picks the default time (12 hours ahead) in the date and time pickers the time field opens. */
    public static void pickDefaultTime(Activity a) {
        tap(a.findViewById(R.id.tv_time));
        clickPositive(ShadowDialog.getLatestDialog());
        clickPositive(ShadowDialog.getLatestDialog());
    }

    /** Taps the flight field and answers the flight search it opens with the flight. */
    public static void chooseFlight(Activity a, String number) {
        tap(a.findViewById(R.id.tv_flight_number));
        Intent flightSearch = shadowOf(a).getNextStartedActivity();
        assertEquals(GeteSearchFlightActivityNew.class.getName(), flightSearch.getComponent().getClassName());
        GeteFlightInfoEntity flight = new GeteFlightInfoEntity();
        flight.setFlightNumber(number);
        shadowOf(a).receiveResult(flightSearch, Activity.RESULT_OK, new Intent().putExtra("select_flight", flight));
    }

    /** Continue on the booking form, answering the payment-type dialog with its first button. */
    public static void continueWithFirstPayment(Activity a) throws InterruptedException {
        continuePaying(a, DialogInterface.BUTTON_POSITIVE);
    }

    /** Continue on the booking form, answering the payment-type dialog with the button (negative: pay by card). */
    public static void continuePaying(Activity a, int button) throws InterruptedException {
        tap(a.findViewById(R.id.btn_continue));
        AtomicReference<Dialog> payDialog = new AtomicReference<>();
        Member.idleUntil(() -> {
            payDialog.set(ShadowDialog.getLatestDialog());
            return payDialog.get() instanceof androidx.appcompat.app.AlertDialog;
        });
        ((androidx.appcompat.app.AlertDialog) payDialog.get()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The booking form filled for the airport to Paseo de la Reforma, then Continue (a trip, or by card): the car choice. */
    public static Intent toCars(boolean byCard) throws Exception {
        GeteBookingActivity a = openBooking();
        chooseLocation(a, R.id.tv_pickup_location, airport());
        chooseLocation(a, R.id.tv_dropoff_location, address("Paseo de la Reforma 325, Mexico City", "19.4270", "-99.1677"));
        Member.idleUntil(() -> a.findViewById(R.id.tv_distance_info).getVisibility() == View.VISIBLE);
        pickDefaultTime(a);
        chooseFlight(a, "AM401");
        continuePaying(a, byCard ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        return expect(a, GeteChooseCarActivity.class);
    }

    /** The car list, once shown. */
    public static RecyclerView cars(Activity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.rv_cars);
        Member.idleUntil(() -> a.findViewById(R.id.loading_ball).getVisibility() != View.VISIBLE);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0;
        });
        return list;
    }

    /** Chooses the car at the position: the passenger details screen. */
    public static Intent toPassenger(int position, boolean byCard) throws Exception {
        GeteChooseCarActivity a = launch(GeteChooseCarActivity.class, toCars(byCard));
        tapRow(cars(a), position);
        return expect(a, GetePassengerDetailsActivity.class);
    }

    /** The passenger details as filled from the account, then Continue: the review. */
    public static Intent toReview(boolean byCard) throws Exception {
        GetePassengerDetailsActivity a = launch(GetePassengerDetailsActivity.class, toPassenger(0, byCard));
        tap(a.findViewById(R.id.btn_continue));
        return expect(a, GeteReviewOrderActivity.class);
    }

    /** The review, then Continue: the entitlement choice (by card it goes on to the card payment). */
    public static Intent toPayment(boolean byCard) throws Exception {
        GeteReviewOrderActivity a = launch(GeteReviewOrderActivity.class, toReview(byCard));
        Member.idleUntil(() -> a.findViewById(R.id.btn_continue).isShown());
        tap(a.findViewById(R.id.btn_continue));
        return expect(a, GetePaymentActivity.class);
    }

    /** The first entitlement, then Book now: the success screen. */
    public static Intent book() throws Exception {
        GetePaymentActivity a = launch(GetePaymentActivity.class, toPayment(false));
        RecyclerView entitlements = a.findViewById(R.id.rv_entitlement);
        Member.idleUntil(() -> entitlements.getAdapter() != null && entitlements.getAdapter().getItemCount() > 0);
        tap(a.findViewById(R.id.btn_continue));
        return expect(a, GeteBookingSuccessActivity.class);
    }

    /** The texts of the dialogs the screen shows (alerts, tips), as a person reads them. */
    public static String dialogTexts(androidx.fragment.app.FragmentActivity a) {
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                Dialog d = ((androidx.fragment.app.DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) {
                    collect(d.getWindow().getDecorView(), out);
                }
            }
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append(" | ");
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
