package com.lantavo.en.latam.ktx.ui.membership;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How membership works: the guide shows the default card's benefits and the notes. */
@RunWith(RobolectricTestRunner.class)
public class MembershipGuidesTest extends StandInTest {

    @Test
    public void theGuideShowsBenefitsAndNotes() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MembershipGuidesActivity.class);
        try (ActivityScenario<MembershipGuidesActivity> guide = ActivityScenario.launch(intent)) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                guide.onActivity(a -> shown.set(String.join("\n", Screens.visibleTexts(a))));
                return shown.get().contains("Fast track") && shown.get().contains("How visits are counted");
            });
            assertTrue(shown.get(), shown.get().contains("Airport lounges"));
            assertTrue(shown.get(), shown.get().contains("Fast track"));
            assertTrue(shown.get(), shown.get().contains("How visits are counted"));
        }
    }
}
