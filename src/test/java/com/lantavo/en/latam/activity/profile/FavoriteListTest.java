package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A restaurant saved on its detail screen shows in the favourites (Home's heart, Account row 4) and opens from there. */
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
            screen.onActivity(a -> a.binding().shareButton.performClick());
            AtomicBoolean selected = new AtomicBoolean();
            Member.idleUntil(() -> {
                screen.onActivity(a -> selected.set(a.binding().shareButton.isSelected()));
                return selected.get();
            });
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
}
