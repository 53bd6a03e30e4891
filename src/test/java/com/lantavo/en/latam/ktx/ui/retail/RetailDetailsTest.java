/*
 * Follows a retail offer from Explore through its details, its store list and its redeem screen
 * for a signed-in member. At each step, Taps.clickThrough taps texts and returns the intent of the
 * screen they start. That intent is launched in its own scenario, so the checks read extras from
 * the intents as well as text from the screens.
 */
package com.lantavo.en.latam.ktx.ui.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.retails.RetailsLocationActivity;
import com.lantavo.en.latam.activity.retails.RetailsRedeemActivity;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A retail offer's details from its Explore row, under the Retail tab; "Redeem" lists the offer's store locations, and a store tapped redeems it there and shows its code. */
@RunWith(RobolectricTestRunner.class)
public class RetailDetailsTest extends StandInTest {
    @Test
    public void detailsThenStoreLocations() throws Exception {
        // Both scenarios share one try, so they close in reverse order: the details screen first,
        // then the main screen.
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
             ActivityScenario<RetailDetailsActivity> screen = ActivityScenario.launch(
                     Taps.clickThrough(main, RetailDetailsActivity.class, "Explore", "Retail (2)", "Duty Free Americas"))) {
            assertTrue(Shown.texts(screen), Shown.waitFor(screen, "Duty Free Americas").contains("10% off"));
            Intent next = Taps.clickThrough(screen, RetailsLocationActivity.class, "Redeem");
            // The offer travels to the location screen as a serialized entity in the data extra,
            // and its retail code must match the offer shown on the details screen.
            assertEquals("RT-MEX-01", ((HomeIndexEntity.InnerData) next.getSerializableExtra("data")).getRetailCodes());
            try (ActivityScenario<RetailsLocationActivity> stores = ActivityScenario.launch(next)) {
                String listed = Shown.waitFor(stores, "Duty Free Americas T1 North");
                assertTrue(listed, listed.contains("Choose a location to see the stores.") && listed.contains("All terminals"));
                // a store tapped redeems the offer there and shows its code
                Intent redeem = Taps.clickThrough(stores, RetailsRedeemActivity.class, "Duty Free Americas T2");
                assertNotNull("the store opened no redeem screen", redeem);
                // The redeem screen receives the discount as a parcelable. Its number, which
                // starts with RD, is the code that the launched redeem screen must then show.
                DiscountEntity.DataBean discount = redeem.getParcelableExtra("discount");
                assertTrue(discount.getNumber(), discount.getNumber().startsWith("RD"));
                try (ActivityScenario<RetailsRedeemActivity> code = ActivityScenario.launch(redeem)) {
                    Shown.waitFor(code, discount.getNumber());
                }
            }
        }
    }
}
