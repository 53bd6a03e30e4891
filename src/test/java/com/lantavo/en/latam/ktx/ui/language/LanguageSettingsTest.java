package com.lantavo.en.latam.ktx.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Language settings, from the account tab's row: Español for the app and Português for e-mails, confirmed; the main screen starts again in Spanish, with a text for every key, and the e-mail language is kept. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest extends StandInTest {
    @Test
    public void chosenLanguagesAreShownAndKept() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // the app's folders, as the launcher makes them at start
        app.api.AppDirectories.createDirectories();
        Intent languages = AccountTest.tapRow("Languages", LanguageSettingsActivity.class);
        Intent main;
        try (ActivityScenario<LanguageSettingsActivity> s = ActivityScenario.launch(languages)) {
            Shown.waitFor(s, "Español\nSpanish");
            // each language shows its name over its English name; the first Español is the app
            // language's (the e-mail languages follow)
            s.onActivity(a -> {
                Taps.touch(a, "Español\nSpanish");
                Taps.touch(a, "Português\nPortuguese");
                Shown.clockPastEarlierClicks();
                Taps.touch(a, "Confirm");
            });
            main = Taps.started(s, MainActivity.class);
        }
        assertNotNull(main);
        // the e-mail language is sent as the main screen starts again
        Member.idleUntil(() -> "pt_PT".equals(backend.state.account("ana.silva@example.com").getString("emailLang")));
        assertEquals("pt_PT", backend.state.account("ana.silva@example.com").getString("emailLang"));
        try (ActivityScenario<MainActivity> s = ActivityScenario.launch(main)) {
            Shown.waitFor(s, "Cuenta");
            s.onActivity(a -> Taps.touch(a, "Cuenta"));
            String shown = Shown.swipeTo(s, "Idiomas");
            assertTrue(shown, shown.contains("Idiomas"));
            shown = Shown.swipeTo(s, "Cerrar sesión");
            assertTrue(shown, shown.contains("Cerrar sesión"));
        }
    }
}
