package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import devtools.Member;
import devtools.StandInTest;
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
        RecyclerView list = a.findViewById(R.id.rv_districts);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0;
        });
        assertEquals(3, list.getAdapter().getItemCount());

        GeteRide.tapRow(list, 1);
        Member.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        DistrictListEntity.DistrictEntity district = shadowOf(a).getResultIntent().getParcelableExtra("districts");
        assertEquals("Miguel Hidalgo", district.getName());
    }
}
