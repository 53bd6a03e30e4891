package com.lantavo.en.latam.activity.fasttrack;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.utils.UIHelper;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** The fast track banner: a lane and the passengers, then the instant pass with its code. */
@RunWith(RobolectricTestRunner.class)
public class InfiniteFastPassTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void bannerLaneAndPassengersGiveThePass() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseResponseEntity.ActionInfo banner = new BaseResponseEntity.ActionInfo();
        banner.setType("native");
        banner.setUrl("FastTrack");
        banner.setParam("{\"airportCode\":\"MEX\"}");
        UIHelper.handleActionInfo(home, banner);
        Intent entry = next(home);
        assertEquals(InfiniteFassPassActivity.class.getName(), entry.getComponent().getClassName());

        InfiniteFassPassActivity lanes = Robolectric.buildActivity(InfiniteFassPassActivity.class, entry).setup().get();
        ViewGroup list = lanes.findViewById(R.id.ll_terminals);
        Member.idleUntil(() -> list.getChildCount() == 2);
        tap(list.getChildAt(1));
        tap(lanes.findViewById(R.id.btn_positive));
        Intent pass = next(lanes);
        assertEquals(FastTrackBookingDetailsActivity.class.getName(), pass.getComponent().getClassName());

        FastTrackBookingDetailsActivity details = Robolectric.buildActivity(FastTrackBookingDetailsActivity.class, pass).setup().get();
        String code = BookingPaths.of(backend).fastPassesOf("100001").get(0).getJSONArray("listQRCode").getString(0);
        assertTrue(Screens.visibleTexts(details).toString(), Screens.visibleTexts(details).contains("tv_qr_number: " + code));
        assertEquals("Terminal 2", BookingPaths.of(backend).fastPassesOf("100001").get(0).getString("terminal"));
    }
}
