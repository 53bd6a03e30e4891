package com.lantavo.en.latam.activity.airportservice;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.airportservice.fastpass.FastPassActivity;
import com.lantavo.en.latam.net.entity.AsDetailsEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** Airport services in Argentina: a fast pass lane opens its booking form; a car park its details; an AR lounge order is seen and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AirportServicesTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void fastPassLaneOpensItsBookingForm() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity explore = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseResponseEntity.ActionInfo action = new BaseResponseEntity.ActionInfo();
        action.setType("native");
        action.setUrl("aep_fastpass_service_native");
        action.setParam("{\"airportCode\":\"EZE\"}");
        UIHelper.handleActionInfo(explore, action);
        Intent entry = next(explore);
        assertEquals(FastPassActivity.class.getName(), entry.getComponent().getClassName());

        FastPassActivity lanes = Robolectric.buildActivity(FastPassActivity.class, entry).setup().get();
        RecyclerView list = lanes.findViewById(R.id.rv_fast_pass);
        Member.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        tap(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView);
        Intent booking = next(lanes);
        assertEquals(AsBookingDetailsActivity.class.getName(), booking.getComponent().getClassName());
        AsDetailsEntity details = booking.getParcelableExtra("details");
        assertEquals("AR-EZE-FP-C", details == null ? null : details.getCode());

        AsBookingDetailsActivity form = Robolectric.buildActivity(AsBookingDetailsActivity.class, booking).setup().get();
        Member.idleUntil(() -> Screens.visibleTexts(form).toString().contains("Terminal C"));
        assertTrue(Screens.visibleTexts(form).toString(), Screens.visibleTexts(form).contains("tv_flight_type: Departure"));
    }

    @Test
    public void seeTheArLoungeOrderThenCancelIt() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity trips = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AsLoungeOrderDetailsActivity.start(trips, "AR26000001");
        AsLoungeOrderDetailsActivity order = Robolectric.buildActivity(AsLoungeOrderDetailsActivity.class, next(trips)).setup().get();
        Member.idleUntil(() -> order.findViewById(R.id.btn_positive).isShown()
                && Screens.visibleTexts(order).toString().contains("Salon VIP Aeropuertos"));
        assertTrue(Screens.visibleTexts(order).toString(), Screens.visibleTexts(order).toString().contains("Salon VIP Aeropuertos"));

        tap(order.findViewById(R.id.btn_positive));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogCommon ask = (DialogCommon) order.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName());
        tap(ask.requireView().findViewById(R.id.btn_positive));
        Member.idleUntil(() -> "3".equals(BookingPaths.of(backend).asOrder("AR26000001").getString("status")));
        assertEquals("3", BookingPaths.of(backend).asOrder("AR26000001").getString("status"));
        Member.idleUntil(() -> !order.findViewById(R.id.btn_positive).isShown());
        assertFalse(order.findViewById(R.id.btn_positive).isShown());
    }

    @Test
    public void parkingAreaOpensItsDetails() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity explore = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.lantavo.en.latam.net.entity.AirportEntity eze = new com.lantavo.en.latam.net.entity.AirportEntity();
        eze.setAirportCode("EZE");
        com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity.loadParkingList(explore, eze);
        Intent entry = next(explore);
        com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity parking =
                Robolectric.buildActivity(com.lantavo.en.latam.activity.airportservice.parking.AirportParkingActivity.class, entry).setup().get();
        RecyclerView list = parking.findViewById(R.id.rv_parking);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent details = next(parking);
        assertEquals(com.lantavo.en.latam.activity.airportservice.parking.ParkingDetailsActivity.class.getName(),
                details.getComponent().getClassName());
        AsDetailsEntity chosen = details.getParcelableExtra("details");
        assertEquals("AR-EZE-PK-2", chosen.getCode());
    }
}
