package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.GoogleAddressEntity;
import com.lantavo.en.latam.net.entity.LocationResultEntity;
import devtools.Member;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

/**
 * Building a ride: the airport and the address from the location screen, the distance check, the
 * pick-up time, the flight, then Continue asks how to pay and opens the car choice with the fares.
 */
@RunWith(RobolectricTestRunner.class)
public class GeteBookingTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    static final String MEX = "{\"id\":101,\"name\":\"Mexico City International Airport\",\"iataCode\":\"MEX\",\"airportCode\":\"MEX\","
            + "\"code\":\"MEX\",\"cityId\":11,\"cityName\":\"Mexico City\",\"countryName\":\"Mexico\",\"iso2\":\"MX\","
            + "\"latitude\":\"19.4361\",\"longitude\":\"-99.0719\"}";

    static GeteBookingActivity open() throws Exception {
        GeteBookingActivity a = Robolectric.buildActivity(GeteBookingActivity.class).setup().get();
        Member.idleUntil(() -> a.findViewById(R.id.tv_pickup_location) != null);
        assertNotNull("the booking form did not load", a.findViewById(R.id.tv_pickup_location));
        return a;
    }

    /** Taps a location field and answers the location screen it opens with the given choice. */
    static void chooseLocation(Activity a, int field, LocationResultEntity choice) {
        tap(a.findViewById(field));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(GeteLocationActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("location_result", choice));
    }

    static LocationResultEntity airport() {
        LocationResultEntity r = new LocationResultEntity();
        r.setAirportEntity(JSON.parseObject(MEX, AirportEntity.class));
        return r;
    }

    static LocationResultEntity address(String text, String lat, String lng) {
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

    static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A tap as a person makes it: a moment after the last one (the screens drop taps within 500 ms). */
    static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
    }

    @Test
    public void aRideWithinRangeGoesOnToTheCarsWithTheirFares() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity a = open();

        chooseLocation(a, R.id.tv_pickup_location, airport());
        chooseLocation(a, R.id.tv_dropoff_location, address("Paseo de la Reforma 325, Mexico City", "19.4270", "-99.1677"));
        TextView distance = a.findViewById(R.id.tv_distance_info);
        Member.idleUntil(() -> distance.getVisibility() == View.VISIBLE);
        assertTrue(distance.getText().toString(), distance.getText().toString().contains("10.1 km"));

        tap(a.findViewById(R.id.tv_time));
        clickPositive(ShadowDialog.getLatestDialog());
        clickPositive(ShadowDialog.getLatestDialog());

        tap(a.findViewById(R.id.tv_flight_number));
        Intent flightSearch = shadowOf(a).getNextStartedActivity();
        assertEquals(GeteSearchFlightActivityNew.class.getName(), flightSearch.getComponent().getClassName());
        GeteFlightInfoEntity flight = new GeteFlightInfoEntity();
        flight.setFlightNumber("AM401");
        shadowOf(a).receiveResult(flightSearch, Activity.RESULT_OK, new Intent().putExtra("select_flight", flight));
        assertEquals("AM401", ((TextView) a.findViewById(R.id.tv_flight_number)).getText().toString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_continue).getVisibility());
        tap(a.findViewById(R.id.btn_continue));
        AtomicReference<Dialog> payDialog = new AtomicReference<>();
        Member.idleUntil(() -> {
            payDialog.set(ShadowDialog.getLatestDialog());
            return payDialog.get() instanceof androidx.appcompat.app.AlertDialog;
        });
        ((androidx.appcompat.app.AlertDialog) payDialog.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AtomicReference<Intent> next = new AtomicReference<>();
        Member.idleUntil(() -> {
            next.set(shadowOf(a).peekNextStartedActivity());
            return next.get() != null;
        });
        assertNotNull("Continue opened no screen", next.get());
        assertEquals(GeteChooseCarActivity.class.getName(), next.get().getComponent().getClassName());
        ArrayList<GeteCarTypeEntity.DataBean.CarTypesBean> cars = next.get().getParcelableArrayListExtra("car_list");
        assertNotNull(next.get().getExtras().toString(), cars);
        assertEquals(3, cars.size());
        assertEquals("35.15", cars.get(0).getPrice());
    }
}
