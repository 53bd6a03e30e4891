package com.lantavo.en.latam.activity.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.utils.UIHelper;
import devtools.Member;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The `flight` action checks the membership, opens the search; a number and a date find the flight. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest extends StandInTest {
    /** From the `flight` action to the results of AM401 tomorrow. */
    static Intent searchAm401() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseResponseEntity.ActionInfo action = new BaseResponseEntity.ActionInfo();
        action.setType("native");
        action.setUrl("flight");
        UIHelper.handleActionInfo(host, action);
        SearchFlightActivity search = GeteRide.launch(SearchFlightActivity.class, GeteRide.expect(host, SearchFlightActivity.class));

        ((EditText) search.findViewById(R.id.et_flight_number)).setText("AM401");
        GeteRide.tap(search.findViewById(R.id.et_visit_date));
        Intent calendar = GeteRide.expect(search, TimesSquareActivityV2.class);
        shadowOf(search).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("select_date", new Date(System.currentTimeMillis() + 86_400_000L)));
        GeteRide.tap(search.findViewById(R.id.btn_search));
        return GeteRide.expect(search, SearchFlightResultsActivity.class);
    }

    @Test
    public void aFlightNumberAndDateFindTheFlight() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent results = searchAm401();
        ArrayList<FlightListEntity.DataBean> flights = results.getParcelableArrayListExtra("results");
        assertEquals(1, flights.size());
        assertEquals("AM401", flights.get(0).getFlightNo());
        assertEquals("YYZ", flights.get(0).getFlightArrCode());
        assertTrue(flights.get(0).getFlightDeptimePlanDate(), flights.get(0).getFlightDeptimePlanDate().endsWith(" 08:15:00"));
    }
}
