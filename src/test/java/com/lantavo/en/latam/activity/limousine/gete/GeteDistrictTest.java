/*
 * Opens the district picker for an airport code passed in the intent and waits for the districts
 * to load. It then taps one and reads it back from the result the picker finishes with.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a district: the districts served from the airport are listed, and the tapped one returns. */
@RunWith(RobolectricTestRunner.class)
public class GeteDistrictTest extends StandInTest {
    @Test
    public void theAirportsDistrictsAreListedAndOneIsChosen() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GeteDistrictActivity.class).putExtra("airportCode", "MEX");
        GeteDistrictActivity a = GeteRide.launch(GeteDistrictActivity.class, open);
        // The list fills after launch, so the checks wait for a district name before reading the
        // screen.
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("Miguel Hidalgo"));
        Readable.check(a);
        String shown = Screens.visibleTexts(a).toString();
        assertTrue(shown, shown.contains("Cuauhtemoc") && shown.contains("Miguel Hidalgo"));

        Taps.click(a, "Miguel Hidalgo");
        Member.idleUntil(a::isFinishing);
        // A tap on a row finishes the picker with RESULT_OK, not a cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen district comes back as a parcelable under the districts key, not as plain
        // text, and its name is compared.
        DistrictListEntity.DistrictEntity district = shadowOf(a).getResultIntent().getParcelableExtra("districts");
        assertEquals("Miguel Hidalgo", district.getName());
    }
}
