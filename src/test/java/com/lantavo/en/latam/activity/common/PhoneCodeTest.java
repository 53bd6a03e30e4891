/*
 * Launches the phone-code screen, waits for its list to fill from the backend, types a partial
 * name into the search field and taps the single match. The activity must then be finishing with
 * RESULT_OK and a result intent that PhoneCodeActivity.getCountryFromIntent turns back into the
 * chosen country's name and dialling code.
 */
package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import devtools.Host;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone-code picker: the backend's country list, a search, and the chosen country handed back. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest extends StandInTest {
    @Test
    public void searchingAndTappingACountryHandsItBack() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        try (ActivityScenario<PhoneCodeActivity> screen = ActivityScenario.launch(new Intent(context, PhoneCodeActivity.class))) {
            AtomicReference<PhoneCodeActivity> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            RecyclerView list = activity.get().findViewById(R.id.rv_phone_code);
            // More than one row means the country list has arrived; the count checked is the rows
            // the RecyclerView holds as views, not the size of its data.
            Member.idleUntil(() -> list.getChildCount() > 1);
            assertTrue(Screens.visibleTexts(activity.get()).toString(), list.getChildCount() > 1);

            ((EditText) activity.get().findViewById(R.id.et_search)).setText("Colom");
            // Setting the search text filters the list, and exactly one row means only Colombia
            // matches the partial name.
            Member.idleUntil(() -> list.getChildCount() == 1);
            assertTrue(Screens.visibleTexts(activity.get()).toString(),
                    Screens.visibleTexts(activity.get()).contains("tv_name: Colombia (57)"));
            // The tap targets the row as shown, the name followed by the code in parentheses.
            Taps.click(activity.get(), "Colombia (57)");

            assertTrue(activity.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity.get()).getResultCode());
            // The result intent is decoded through the screen's own helper, so this checks the
            // same format its callers read.
            CountryListEntity.CountryItem chosen = PhoneCodeActivity.getCountryFromIntent(shadowOf(activity.get()).getResultIntent());
            assertEquals("Colombia", chosen.getName());
            // getTelabbr gives the dialling code as digits without a plus sign, 57 here.
            assertEquals("57", chosen.getTelabbr());
        }
    }
}
