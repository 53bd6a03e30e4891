package com.lantavo.en.latam.ktx.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsActivity;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.en.latam.ktx.ui.spa.SpaDetailsActivity;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.utils.DetailsNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product tapped on Home, Explore or the favourites opens the detail screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class OpenProductDetailsTest {

    private static Intent open(String type, String code) {
        Application app = ApplicationProvider.getApplicationContext();
        ProductEntity product = new ProductEntity();
        product.setProductType(type);
        product.setCode(code);
        product.setRetailCodes(code);
        product.setSid("101");
        AppKTXKt.openProductDetails(app, product);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsDetailScreen() {
        Intent lounge = open("1", "LG-MEX-T1");
        assertEquals(LoungeDetailsActivityKt.class.getName(), lounge.getComponent().getClassName());
        assertEquals("LG-MEX-T1", lounge.getStringExtra("code"));
        assertEquals(DiningDetailsActivityKt.class.getName(), open("2", "DN-MEX-T2").getComponent().getClassName());
        assertEquals(FastTrackDetailsActivity.class.getName(), open("3", "FT-MEX-T1").getComponent().getClassName());
        Intent retail = open("4", "RT-MEX-01");
        assertEquals(RetailDetailsActivity.class.getName(), retail.getComponent().getClassName());
        assertEquals("RT-MEX-01", retail.getStringExtra("retailCodes"));
        assertEquals("101", retail.getStringExtra("trafficSiteId"));
        assertEquals(RetailDetailsActivity.class.getName(), open("5", "RT-MEX-02").getComponent().getClassName());
        Intent spa = open("6", "SP-MEX-T1");
        assertEquals(SpaDetailsActivity.class.getName(), spa.getComponent().getClassName());
        assertEquals("SP-MEX-T1", spa.getExtras().getString(spa.getExtras().keySet().iterator().next()));

        // the other router: the id goes under "id"; unknown types open nothing
        Application app = ApplicationProvider.getApplicationContext();
        DetailsNavigator.openDetails(app, "4201", "2", false);
        Intent dining = shadowOf(app).getNextStartedActivity();
        assertEquals(DiningDetailsActivityKt.class.getName(), dining.getComponent().getClassName());
        assertEquals("4201", dining.getStringExtra("id"));
        DetailsNavigator.openDetails(app, "9", "9", false);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
