package com.lantavo.en.latam.ktx.ui.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.retails.RetailsLocationActivity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A retail offer's details from its Explore row, under the Retail tab; "Redeem" lists the offer's store locations. */
@RunWith(RobolectricTestRunner.class)
public class RetailDetailsTest extends StandInTest {
    @Test
    public void detailsThenStoreLocations() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
             ActivityScenario<RetailDetailsActivity> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, RetailDetailsActivity.class, "Explore", "Retail (2)", "Duty Free Americas"))) {
            assertTrue(Shown.texts(screen), Shown.waitFor(screen, "Duty Free Americas").contains("10% off"));
            Intent next = Taps.clickThrough(screen, RetailsLocationActivity.class, "Redeem");
            assertEquals("RT-MEX-01", ((HomeIndexEntity.InnerData) next.getSerializableExtra("data")).getRetailCodes());
            try (ActivityScenario<RetailsLocationActivity> stores = ActivityScenario.launch(next)) {
                String listed = Shown.waitFor(stores, "Duty Free Americas T1 North");
                assertTrue(listed, listed.contains("Choose a location to see the stores.") && listed.contains("tv_filter: All terminals"));
            }
        }
    }
}
