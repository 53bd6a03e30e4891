package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.GoogleAddressEntity;
import com.lantavo.en.latam.net.entity.LocationResultEntity;
import devtools.Member;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searching an address: typed text finds places in the airport's country, a tap returns the place with its location. */
@RunWith(RobolectricTestRunner.class)
public class GeteLocationTest extends StandInTest {
    @Test
    public void aTypedAddressIsFoundAndReturnedWithItsLocation() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GeteLocationActivity.class)
                .putExtra("title", "Drop-off location").putExtra("style", 2).putExtra("airport_code", "MEX").putExtra("iso2", "MX");
        GeteLocationActivity a = GeteRide.launch(GeteLocationActivity.class, open);
        ((EditText) a.findViewById(R.id.et_search)).setText("reforma");
        RecyclerView list = a.findViewById(R.id.rv_location);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getAdapter().getItemCount() > 1;
        });
        assertEquals(2, list.getAdapter().getItemCount());

        GeteRide.tapRow(list, 0);
        Member.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        GoogleAddressEntity address = ((LocationResultEntity) shadowOf(a).getResultIntent().getSerializableExtra("location_result")).getAddressEntity();
        assertTrue(address.getAddress(), address.getAddress().startsWith("Hotel Reforma, Paseo de la Reforma 325"));
        assertEquals("19.4270", address.getLatitude());
        assertEquals(838, address.getAddressType());
    }
}
