package com.lantavo.en.latam.activity.common;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.IngenicoResultEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A card of another region: the app explains it, and continuing logs the member out to log in there. */
@RunWith(RobolectricTestRunner.class)
public class DifferentRegionTest extends StandInTest {
    @org.junit.After
    public void forgetRegion() {
        com.lantavo.en.latam.activity.user.LoginTest.forgetChosenRegion();
    }

    @Test
    public void aRegionErrorExplainsAndContinuingLogsOut() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Application app = ApplicationProvider.getApplicationContext();
        ErrorEntity error = new ErrorEntity();
        error.setErrCode("bind.card.region.error");
        IngenicoResultEntity result = new IngenicoResultEntity();
        result.setBindCardRegion("Canada");
        error.setPayload(result);
        android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(); // the card screen
        assertTrue(UIHelper.handleRegionError(caller, error));
        Intent screen = shadowOf(caller).getNextStartedActivity();
        assertEquals(DifferentRegionActivity.class.getName(), screen.getComponent().getClassName());

        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<DifferentRegionActivity> scenario = ActivityScenario.launch(screen)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<DifferentRegionActivity> activity = new AtomicReference<>();
            scenario.onActivity(activity::set);
            String texts = Screens.visibleTexts(activity.get()).toString();
            assertTrue(texts, texts.contains("Canada"));
            activity.get().findViewById(R.id.btn_continue).performClick();
            Member.idleUntil(() -> {
                getInstrumentation().runOnMainSync(() -> {
                    for (Intent i; next.get() == null && (i = shadowOf(activity.get()).getNextStartedActivity()) != null; ) {
                        if (i.getComponent() != null) next.set(i);
                    }
                });
                return next.get() != null;
            });
        }
        assertFalse(LoginUtils.isLoggedIn());
        assertNotNull("no login screen", next.get());
        assertEquals(LoginActivityV2.class.getName(), next.get().getComponent().getClassName());
    }
}
