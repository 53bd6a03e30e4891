package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsActivity;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A restaurant or spa saved by the heart on its detail screen shows in the favourites (Account row 4, and home when back there) and opens from there; its heart turned off takes it off home. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest extends StandInTest {
    @Test
    public void aFavouriteAddedOnADetailScreenShowsInTheList() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
             ActivityScenario<DiningDetailsActivityKt> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, DiningDetailsActivityKt.class, "Explore", "Cocina del Aeropuerto"))) {
            Shown.waitFor(screen, "Cocina del Aeropuerto");
            assertTrue("the heart took no tap", tapHeart(screen, a -> a.binding().shareButton));
        }

        try (ActivityScenario<FavoriteActivity> list = ActivityScenario.launch(AccountTest.tapRow("Favourites", FavoriteActivity.class))) {
            String shown = Shown.waitFor(list, "Cocina del Aeropuerto");
            assertTrue(shown, shown.contains("Cocina del Aeropuerto"));
            // a tap on the row opens the restaurant again
            Intent next = Taps.clickThrough(list, DiningDetailsActivityKt.class, "Cocina del Aeropuerto");
            assertEquals("DN-MEX-T2", next.getStringExtra("code"));

            // its delete icon cancels the favourite
            Shown.clockPastEarlierClicks();
            list.onActivity(a -> Taps.touch(((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_del)));
            Member.idleUntil(() -> !Shown.texts(list).contains("Cocina del Aeropuerto"));
            assertFalse(Shown.texts(list).contains("Cocina del Aeropuerto"));
            list.onActivity(Readable::check);
        }
    }

    @Test
    public void aSpaSavedByItsHeartShowsOnHomeAndGoesOffHomeByItsHeart() throws Exception {
        // another member than the restaurant's test: each keeps her own favourites
        String favourite = "tv_product_name: Sky Spa Mexico";
        try (ActivityScenario<MainActivity> main = Member.mainScreen("diego.ramos@example.com", "Boarding#9")) {
            heartThenBack(main, Taps.clickThrough(main, SpaDetailsActivity.class, "Explore", "Sky Spa Mexico"));
            Taps.clickWhenShown(main, "Home");
            assertTrue(Shown.texts(main), Shown.waitFor(main, favourite).contains(favourite));
            // the spa opened from home's favourite, its heart turned off
            heartThenBack(main, Taps.clickThrough(main, SpaDetailsActivity.class, "Sky Spa Mexico"));
            Member.idleUntil(() -> !Shown.texts(main).contains(favourite));
            assertFalse(Shown.texts(main), Shown.texts(main).contains(favourite));
        }
    }

    /** The detail screen opened over the main screen: its heart touched, then back to the main screen. */
    private static void heartThenBack(ActivityScenario<MainActivity> main, Intent detail) throws InterruptedException {
        main.moveToState(Lifecycle.State.CREATED);
        try (ActivityScenario<SpaDetailsActivity> spa = ActivityScenario.launch(detail)) {
            Shown.waitFor(spa, "20% off any treatment");
            assertTrue("the heart took no tap", tapHeart(spa, a -> a.binding().shareButton));
        }
        main.moveToState(Lifecycle.State.RESUMED);
    }

    /** Touches the detail screen's heart as shown and waits until it shows the product saved (or, saved before, no more); whether it does. */
    private static <A extends Activity> boolean tapHeart(ActivityScenario<A> screen, Function<A, View> heart) throws InterruptedException {
        AtomicBoolean selected = new AtomicBoolean();
        screen.onActivity(a -> selected.set(heart.apply(a).isSelected()));
        boolean before = selected.get();
        screen.onActivity(a -> Taps.touch(heart.apply(a)));
        Member.idleUntil(() -> {
            screen.onActivity(a -> selected.set(heart.apply(a).isSelected()));
            return selected.get() != before;
        });
        return selected.get() != before;
    }
}
