package com.lantavo.en.latam.ktx.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import app.vo.Language;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Language settings: the app and e-mail languages are listed; a chosen e-mail language is kept and the app restarts its main screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest extends StandInTest {
    private static Language find(LanguageSettingsActivity a, int tag, String language) {
        for (Object item : a.viewModel().getItems()) {
            if (item instanceof Language && ((Language) item).getTag() == tag && language.equals(((Language) item).getLanguage())) {
                return (Language) item;
            }
        }
        return null;
    }

    @Test
    public void chosenEmailLanguageIsKept() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // the app's folders, as the launcher makes them at start
        app.api.AppDirectories.createDirectories();
        try (ActivityScenario<LanguageSettingsActivity> s = ActivityScenario.launch(new Intent(context, LanguageSettingsActivity.class))) {
            AtomicReference<Language> english = new AtomicReference<>();
            AtomicReference<Language> portuguese = new AtomicReference<>();
            Member.idleUntil(() -> {
                s.onActivity(a -> {
                    english.set(find(a, 1, "en_US"));
                    portuguese.set(find(a, 2, "pt_PT"));
                });
                return english.get() != null && portuguese.get() != null;
            });
            assertNotNull(portuguese.get());
            // the app language stays English, the e-mail language becomes Portuguese
            s.onActivity(a -> a.onLanguagePairChanged(new Pair<>(english.get(), portuguese.get())));
            AtomicReference<Intent> next = new AtomicReference<>();
            Member.idleUntil(() -> {
                s.onActivity(a -> {
                    Intent started = shadowOf(a).getNextStartedActivity();
                    if (started != null) next.set(started);
                });
                return next.get() != null && "pt_PT".equals(backend.state.account("ana.silva@example.com").getString("emailLang"));
            });
            assertEquals(MainActivity.class.getName(), next.get().getComponent().getClassName());
            assertEquals("pt_PT", backend.state.account("ana.silva@example.com").getString("emailLang"));
        }
    }
}
