package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy list of one product type at one airport (index/resAndLouList): the lounges at Mexico City, no dining; a row opens the lounge's details. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends StandInTest {
    @Test
    public void loungesOfTheAirportAreListedAndOpen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Intent intent = new Intent(context, ProductListActivity.class)
                .putExtra("product_code", "1").putExtra("airport_id", "101")
                .putExtra("airportName", "Mexico City International Airport");
        try (ActivityScenario<ProductListActivity> list = ActivityScenario.launch(intent)) {
            String shown = Shown.waitFor(list, "Salon Premier Mexico");
            assertTrue(shown, shown.contains("tv_product_name: Salon Premier Mexico") && shown.contains("tv_terminal: T1"));
            assertFalse(shown, shown.contains("Cocina del Aeropuerto"));
            assertEquals("LG-MEX-T1", Taps.clickThrough(list, LoungeDetailsActivityKt.class, "Salon Premier Mexico").getStringExtra("code"));
        }
    }
}
