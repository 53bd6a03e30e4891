package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A restaurant or spa saved by the heart on its detail screen shows in the favourites (on home, Account row 4) and opens from there. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteListTest extends StandInTest {
    @Test
    public void aFavouriteAddedOnADetailScreenShowsInTheList() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Context context = ApplicationProvider.getApplicationContext();
        DiningDetailsActivityKt.start(context, "DN-MEX-T2");
        Intent dining = shadowOf((android.app.Application) context).getNextStartedActivity();
        try (ActivityScenario<DiningDetailsActivityKt> screen = ActivityScenario.launch(dining)) {
            Shown.waitFor(screen, "Cocina del Aeropuerto");
            tapHeart(screen, a -> a.binding().shareButton);
        }

        try (ActivityScenario<FavoriteActivity> list = ActivityScenario.launch(new Intent(context, FavoriteActivity.class))) {
            String shown = Shown.waitFor(list, "Cocina del Aeropuerto");
            assertTrue(shown, shown.contains("Cocina del Aeropuerto"));
            // a tap on the row opens the restaurant again
            list.onActivity(a -> {
                RecyclerView rv = a.findViewById(R.id.recyclerView);
                rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            });
            AtomicReference<Intent> next = new AtomicReference<>();
            list.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
            assertEquals(DiningDetailsActivityKt.class.getName(), next.get().getComponent().getClassName());
            assertEquals("DN-MEX-T2", next.get().getStringExtra("code"));

            // its delete icon cancels the favourite
            list.onActivity(a -> ((RecyclerView) a.findViewById(R.id.recyclerView))
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick());
            Member.idleUntil(() -> !Shown.texts(list).contains("Cocina del Aeropuerto"));
            assertFalse(Shown.texts(list).contains("Cocina del Aeropuerto"));
        }
    }

    @Test
    public void aSpaSavedByItsHeartShowsOnHomeAndInTheList() throws Exception {
        // another member than the restaurant's test: each keeps her own favourites
        try (ActivityScenario<MainActivity> main = Member.mainScreen("diego.ramos@example.com", "Boarding#9");
             ActivityScenario<SpaDetailsActivity> spa = ActivityScenario.launch(
                     Taps.clickThrough(main, SpaDetailsActivity.class, "Explore", "Sky Spa Mexico"))) {
            Shown.waitFor(spa, "20% off any treatment");
            assertTrue("the heart took no tap", tapHeart(spa, a -> a.binding().shareButton));
        }
        try (ActivityScenario<MainActivity> home = Member.mainScreen()) {
            assertTrue(Shown.texts(home), Shown.waitFor(home, "tv_product_name: Sky Spa Mexico").contains("tv_product_name: Sky Spa Mexico"));
        }
        try (ActivityScenario<FavoriteActivity> list = ActivityScenario.launch(AccountTest.tapRow("Favourites", FavoriteActivity.class))) {
            assertTrue(Shown.texts(list), Shown.waitFor(list, "Sky Spa Mexico").contains("Sky Spa Mexico"));
        }
    }

    /** Touches the detail screen's heart as shown and waits until it shows the product saved; whether it does. */
    private static <A extends Activity> boolean tapHeart(ActivityScenario<A> screen, Function<A, View> heart) throws InterruptedException {
        screen.onActivity(a -> Taps.touch(heart.apply(a)));
        AtomicBoolean selected = new AtomicBoolean();
        Member.idleUntil(() -> {
            screen.onActivity(a -> selected.set(heart.apply(a).isSelected()));
            return selected.get();
        });
        return selected.get();
    }
}
