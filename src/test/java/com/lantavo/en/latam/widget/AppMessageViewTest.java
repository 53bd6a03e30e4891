package com.lantavo.en.latam.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import devtools.Member;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-app banner of the home page (notification/getByPositionType): a tap opens its target and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class AppMessageViewTest extends StandInTest {
    private static AppMessageView shownBanner(View v) {
        if (v instanceof AppMessageView && v.isShown()) return (AppMessageView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            AppMessageView r = shownBanner(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void bannerTapOpensItsTargetAndMarksItRead() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = Member.mainScreen()) {
            AtomicReference<AppMessageView> banner = new AtomicReference<>();
            Member.idleUntil(() -> {
                main.onActivity(a -> banner.set(shownBanner(a.getWindow().getDecorView())));
                return banner.get() != null;
            });
            assertNotNull(banner.get());
            main.onActivity(a -> banner.get().performClick());
            // past the main screen's own starts (a permission prompt)
            assertNotNull(Taps.started(main, PrebookingDetailsActivityV2.class));
            Member.idleUntil(() -> String.valueOf(backend.state.account("ana.silva@example.com").getJSONArray("readBanners")).contains("P001"));
            assertEquals("[\"P001\"]", String.valueOf(backend.state.account("ana.silva@example.com").getJSONArray("readBanners")));
        }
    }
}
