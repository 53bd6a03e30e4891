/*
 * Checks two routes to detail screens. One is taps on Explore rows, whose started intents carry
 * each product's codes. The other is DetailsNavigator.openDetails called directly with the
 * application context, where the started activity is read from the application's shadow.
 */
package com.lantavo.en.latam.ktx.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.en.latam.utils.DetailsNavigator;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product row tapped on Explore opens the detail screen of its type with the product's code. */
@RunWith(RobolectricTestRunner.class)
public class OpenProductDetailsTest extends StandInTest {

    @Test
    public void exploreRowsOpenTheirDetailScreens() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            Intent lounge = Taps.clickThrough(main, LoungeDetailsActivityKt.class, "Explore", "Salon Premier Mexico");
            assertEquals("LG-MEX-T1", lounge.getStringExtra("code"));
            // a retail offer of the other retail type, under its tab
            Shown.clockPastEarlierClicks();
            // Explore is not tapped again here. The retail tab is reached from wherever the first
            // path left the main screen, whose lounge intent was only read, never launched.
            Intent retail = Taps.clickThrough(main, RetailDetailsActivity.class, "Retail (2)", "Libros y Más");
            assertEquals("RT-MEX-02", retail.getStringExtra("retailCodes"));
            assertEquals("101", retail.getStringExtra("trafficSiteId"));
        }
    }

    @Test
    public void theOtherRouterPassesTheIdAndOpensNothingForAnUnknownType() {
        Application app = ApplicationProvider.getApplicationContext();
        // Type "2" routes to the dining details, and the first argument arrives there as the id
        // extra.
        DetailsNavigator.openDetails(app, "4201", "2", false);
        Intent dining = shadowOf(app).getNextStartedActivity();
        assertEquals(DiningDetailsActivityKt.class.getName(), dining.getComponent().getClassName());
        assertEquals("4201", dining.getStringExtra("id"));
        // Type "9" starts nothing, so the next started activity is null. Each
        // getNextStartedActivity call also takes its intent off the queue, so the dining one read
        // above cannot show up again here.
        DetailsNavigator.openDetails(app, "9", "9", false);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
