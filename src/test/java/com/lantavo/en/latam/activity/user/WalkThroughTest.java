package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.lantavo.en.latam.R;
import devtools.Host;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up step 1: the three intro pages, then the card verification. */
@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {
    @Test
    public void nextThroughThreePagesOpensCardVerification() {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        try (ActivityScenario<WalkThroughActivity> screen = ActivityScenario.launch(new Intent(context, WalkThroughActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            AtomicReference<WalkThroughActivity> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            ViewPager2 pages = activity.get().findViewById(R.id.viewpager2);
            for (int page = 0; page < 2; page++) {
                assertEquals(page, pages.getCurrentItem());
                activity.get().findViewById(R.id.btn_positive).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertNull("left the intro early", shadowOf(activity.get()).getNextStartedActivity());
            }
            assertEquals(2, pages.getCurrentItem());
            activity.get().findViewById(R.id.btn_positive).performClick();
            Intent next = shadowOf(activity.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(CardVerificationActivityV2.class.getName(), next.getComponent().getClassName());
        }
    }
}
