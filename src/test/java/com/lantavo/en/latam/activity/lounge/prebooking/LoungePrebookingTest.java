package com.lantavo.en.latam.activity.lounge.prebooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity;
import devtools.Member;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pre-booking a lounge visit: date, time (checked and held by the backend), then the review. */
@RunWith(RobolectricTestRunner.class)
public class LoungePrebookingTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** The lounge as the detail page hands it on after the unit price (LoungeAccessViewV2). */
    static LoungeNetworkDetailsEntity skyLounge() throws Exception {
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
        l.setId(501);
        l.setCode("MEX-SKY");
        l.setName("Sky Lounge");
        l.setTerminal("Terminal 1");
        l.setAirportName("Mexico City International Airport");
        l.setTimeZone("GMT-06:00");
        l.setBooking_begin(1);
        l.setBooking_end(20);
        l.setMaxPassengersCount(4);
        l.setServiceHr("3");
        l.setCancelAble(true);
        l.setUnitPrice("$ 25.00");
        l.setCurrentTimeMillis(System.currentTimeMillis());
        return l;
    }

    /** A tap as a person makes it: the click guards let through one click per half second. */
    public static void tap(android.view.View v) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        v.performClick();
    }

    public static Intent next(Activity a) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        Member.idleUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(a).getNextStartedActivity()) != null);
        return next.get();
    }

    @Test
    public void pickDateAndTimeThenReview() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Activity lounge = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PrebookingActivity.launch(lounge, skyLounge());
        Intent entry = shadowOf(lounge).getNextStartedActivity();
        ActivityController<PrebookingActivity> c = Robolectric.buildActivity(PrebookingActivity.class, entry).setup();
        PrebookingActivity prebooking = c.get();

        tap(prebooking.findViewById(R.id.tv_date));
        Intent dateScreen = next(prebooking);
        assertEquals(PrebookingDateActivity.class.getName(), dateScreen.getComponent().getClassName());
        Object firstFreeDay = dateScreen.getSerializableExtra("select_date");
        assertNotNull(firstFreeDay);
        shadowOf(prebooking).receiveResult(dateScreen, Activity.RESULT_OK,
                new Intent().putExtra("select_date", (java.io.Serializable) firstFreeDay));

        tap(prebooking.findViewById(R.id.tv_time));
        Intent timeScreen = next(prebooking);
        assertEquals(PrebookingTimeActivity.class.getName(), timeScreen.getComponent().getClassName());

        PrebookingTimeActivity time = Robolectric.buildActivity(PrebookingTimeActivity.class, timeScreen).setup().get();
        RecyclerView times = time.findViewById(R.id.recyclerView);
        times.measure(0, 0);
        times.layout(0, 0, 1080, 1920);
        tap(times.getChildAt(0));
        tap(time.findViewById(R.id.btn_confirm));
        Member.idleUntil(time::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        Intent chosen = shadowOf(time).getResultIntent();
        assertEquals("06:00", chosen.getStringExtra("select_time"));
        assertNotNull("the backend held the slot", chosen.getStringExtra("token"));

        shadowOf(prebooking).receiveResult(timeScreen, Activity.RESULT_OK, chosen);
        tap(prebooking.findViewById(R.id.btn_continue));
        Intent review = next(prebooking);
        assertEquals(PrebookingOrderReviewActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.hasExtra("extra_prebooking_info"));
    }
}
