package com.lantavo.en.latam.activity.airportservice;

import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.next;
import static com.lantavo.en.latam.activity.lounge.prebooking.LoungePrebookingTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity;
import com.lantavo.en.latam.ktx.entity.Rows;
import com.lantavo.en.latam.ktx.entity.RuleOfUseEntity;
import com.lantavo.en.latam.net.entity.AsDetailsEntity;
import com.lantavo.en.latam.widget.LoungeAccessViewV2;
import devtools.Member;
import devtools.StandInTest;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Argentina lounge booking: from a lounge page's pre-book entry to the booking form. */
@RunWith(RobolectricTestRunner.class)
public class ArgentinaLoungeBookingTest extends StandInTest {
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** The AR lounge as the lounge page holds it ("aa2k" lounges book through airport services). */
    static LoungeNetworkDetailsEntity arLounge() throws Exception {
        java.lang.reflect.Constructor<?> full = null;
        for (java.lang.reflect.Constructor<?> k : LoungeNetworkDetailsEntity.class.getConstructors()) {
            if (full == null || k.getParameterCount() > full.getParameterCount()) full = k;
        }
        Object[] args = new Object[full.getParameterCount()];
        Class<?>[] types = full.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            args[i] = types[i] == long.class ? 0L : types[i] == int.class ? 0 : types[i] == boolean.class ? false : null;
        }
        LoungeNetworkDetailsEntity l = (LoungeNetworkDetailsEntity) full.newInstance(args);
        l.setCode("AR-EZE-VIP");
        l.setName("Salon VIP Aeropuertos");
        l.setTags("aa2k");
        l.setRulesOfUse(Collections.singletonList(new RuleOfUseEntity("pre-book",
                Collections.singletonList(new Rows("Pre-book", "Book a visit ahead", null, null)))));
        return l;
    }

    @Test
    public void loungePrebookEntryOpensTheBookingForm() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoungeAccessViewV2 access = new LoungeAccessViewV2(page);
        page.setContentView(access);
        access.setup(arLounge());
        tap(access.findViewById(R.id.cl_prebooking));
        Intent booking = next(page);
        assertEquals(AsBookingDetailsActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("99", booking.getStringExtra("service_type"));
        AsDetailsEntity details = booking.getParcelableExtra("details");
        assertEquals("Salon VIP Aeropuertos", details.getName());
    }
}
