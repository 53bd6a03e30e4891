package com.lantavo.en.latam.ktx.ui.home;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: the member's greeting, her airport, and the airport's index (index/v2/index) and its benefits (visaBenefits). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends StandInTest {
    @Test
    public void homeShowsTheMemberAndHerAirport() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            AtomicReference<List<String>> texts = new AtomicReference<>(new ArrayList<>());
            Member.idleUntil(() -> {
                main.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().contains("DpTextView: Your benefits here");
            });
            // the greeting, the current airport, and the card section of the airport's index
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Ana"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Mexico City International Airport (MEX)"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Show your membership QR code at the entrance."));
            // the benefits summary of the airport (visaBenefits)
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Your benefits here"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Lounges"));
        }
    }
}
