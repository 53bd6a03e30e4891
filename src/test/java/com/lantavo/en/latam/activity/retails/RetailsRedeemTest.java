package com.lantavo.en.latam.activity.retails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store locations of a retail offer; tapping one redeems the offer there and shows its code. */
@RunWith(RobolectricTestRunner.class)
public class RetailsRedeemTest extends StandInTest {
    @Test
    public void aLocationRedeemsTheOffer() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Shown.clockPastEarlierClicks();
        Context context = ApplicationProvider.getApplicationContext();
        HomeIndexEntity.InnerData offer = new HomeIndexEntity.InnerData();
        offer.setRetailCodes("RT-MEX-01");
        offer.setName("Duty Free Americas");
        Intent intent = new Intent(context, RetailsLocationActivity.class).putExtra("data", offer);
        try (ActivityScenario<RetailsLocationActivity> screen = ActivityScenario.launch(intent)) {
            String shown = Shown.waitFor(screen, "Duty Free Americas T2");
            assertTrue(shown, shown.contains("Duty Free Americas T1 North"));
            screen.onActivity(a -> Taps.click(a, "Duty Free Americas T2"));
            AtomicReference<Intent> next = new AtomicReference<>();
            Member.idleUntil(() -> {
                screen.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                return next.get() != null;
            });
            assertEquals(RetailsRedeemActivity.class.getName(), next.get().getComponent().getClassName());
            DiscountEntity.DataBean discount = next.get().getParcelableExtra("discount");
            assertTrue(discount.getNumber(), discount.getNumber().startsWith("RD"));
            try (ActivityScenario<RetailsRedeemActivity> redeem = ActivityScenario.launch(next.get())) {
                String code = Shown.waitFor(redeem, discount.getNumber());
                assertTrue(code, code.contains(discount.getNumber()));
            }
        }
    }
}
