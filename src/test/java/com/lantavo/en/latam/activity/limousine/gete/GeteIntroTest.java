/*
 * Launches the intro screen from the intent the shared helper builds, then checks its text once
 * the text has loaded.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's transfer banner checks the card, then opens the Get-e intro, which shows the service's text. */
@RunWith(RobolectricTestRunner.class)
public class GeteIntroTest extends StandInTest {
    @Test
    public void theTransferBannerOpensTheIntroWithItsText() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<GeteIntroActivity> intro = ActivityScenario.launch(GeteRide.intro())) {
            AtomicReference<String> texts = new AtomicReference<>("");
            // ActivityScenario gives access to the activity only inside onActivity, so each poll
            // copies the screen's texts into the holder. The AtomicReference lets the lambda
            // change its content while the reference itself stays effectively final.
            Member.idleUntil(() -> {
                intro.onActivity(a -> texts.set(Screens.visibleTexts(a).toString()));
                return texts.get().contains("Airport transfers");
            });
            assertTrue(texts.get(), texts.get().contains("Airport transfers"));
            assertTrue(texts.get(), texts.get().contains("Book a private car"));
            intro.onActivity(Readable::check);
        }
    }
}
