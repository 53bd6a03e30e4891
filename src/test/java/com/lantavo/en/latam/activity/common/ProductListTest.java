package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy list of one product type at one airport (index/resAndLouList): the lounges at Mexico City, no dining. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends StandInTest {
    @Test
    public void loungesOfTheAirportAreListed() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(context, ProductListActivity.class)
                .putExtra("product_code", "1").putExtra("airport_id", "101")
                .putExtra("airportName", "Mexico City International Airport");
        try (ActivityScenario<ProductListActivity> list = ActivityScenario.launch(intent)) {
            AtomicReference<List<String>> texts = new AtomicReference<>(new ArrayList<>());
            Member.idleUntil(() -> {
                list.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().contains("tv_product_name: Salon Premier");
            });
            assertTrue(texts.get().toString(), texts.get().contains("tv_product_name: Salon Premier"));
            assertTrue(texts.get().toString(), texts.get().contains("tv_terminal: T1"));
            assertFalse(texts.get().toString(), texts.get().toString().contains("Cocina del Aeropuerto"));
        }
    }
}
