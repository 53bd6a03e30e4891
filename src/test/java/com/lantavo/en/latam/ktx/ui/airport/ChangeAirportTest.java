package com.lantavo.en.latam.ktx.ui.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.LoadingActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the current airport: the airport list filtered by a keyword; the pick becomes the member's airport. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAirportTest extends StandInTest {
    @Test
    public void pickedAirportBecomesTheCurrentOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // the start loads the airport list into the app's database
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try (ActivityScenario<LoadingActivity> loading = ActivityScenario.launch(launch)) {
            assertNotNull(Taps.started(loading, MainActivity.class));
        }

        try (ActivityScenario<AirportFilterActivity> filter = ActivityScenario.launchActivityForResult(new Intent(context, AirportFilterActivity.class))) {
            AtomicReference<java.util.List<String>> texts = new AtomicReference<>();
            filter.onActivity(a -> ((EditText) a.findViewById(com.lantavo.en.latam.R.id.search)).setText("Guarulhos"));
            Member.idleUntil(() -> {
                filter.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().toString().contains("Guarulhos International Airport");
            });
            assertTrue(texts.get().toString(), !texts.get().toString().contains("Mexico City International Airport"));
            filter.onActivity(a -> Taps.click(a, findText(texts.get(), "Guarulhos International Airport")));
            Member.idleUntil(() -> filter.getState() == Lifecycle.State.DESTROYED);
            assertEquals(Activity.RESULT_OK, filter.getResult().getResultCode());
            AirportEntity picked = (AirportEntity) filter.getResult().getResultData().getSerializableExtra("airport");
            assertEquals("GRU", picked.getIataCode());
        }
        assertEquals("GRU", NearbyAirportCache.getNearbyAirport().getIataCode());
    }

    private static String findText(java.util.List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) return t.substring(t.indexOf(": ") + 2);
        }
        throw new AssertionError(part + " not in " + texts);
    }
}
