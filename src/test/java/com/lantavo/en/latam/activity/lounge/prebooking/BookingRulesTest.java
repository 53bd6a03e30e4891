package com.lantavo.en.latam.activity.lounge.prebooking;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.BookingTimeEntity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BookingPaths;

/** The rules the bookings rest on: a full slot is refused and other times are offered; a held slot frees nothing. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void aFullSlotIsRefusedAndTheOtherTimesOfThatDayAreOffered() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        String day = PrebookingPayTest.openDay();
        ArrayList<BookingTimeEntity> times = new ArrayList<>();
        for (String t : new String[]{"08:00", "10:00", "12:00"}) times.add(new BookingTimeEntity(t, false, null, null));
        // another member takes every seat of 10:00 (the lounge holds six a slot)
        assertNotNull(BookingPaths.of(backend).hold("MEX-SKY", day + " 10:00", 6, "100002"));
        assertEquals(null, BookingPaths.of(backend).hold("MEX-SKY", day + " 10:00", 1, "100001"));

        FragmentActivity prebooking = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrebookingTimeActivity.Companion.start(prebooking, "MEX-SKY", 2, day, null, times, "Arrive up to 3 hours ahead.", 0, null);
        Intent timeScreen = shadowOf(prebooking).getNextStartedActivity();
        PrebookingTimeActivity time = Robolectric.buildActivity(PrebookingTimeActivity.class, timeScreen).setup().get();
        RecyclerView list = time.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(1));
        tap(time.findViewById(R.id.btn_confirm));

        TextView entry = time.findViewById(R.id.tv_entry_time);
        Member.idleUntil(() -> entry.getText().toString().contains("10:00"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.visibleTexts(time).toString(), entry.getText().toString().contains("10:00"));
        assertFalse("the refused time is not offered again", Screens.visibleTexts(time).contains("tv_time: 10:00"));
        assertTrue(Screens.visibleTexts(time).toString(), Screens.visibleTexts(time).contains("tv_time: 12:00"));
        assertFalse(time.isFinishing());
    }
}
