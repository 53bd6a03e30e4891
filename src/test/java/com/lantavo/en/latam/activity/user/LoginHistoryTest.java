/*
 * Signs the same member in twice and checks that the backend recorded two logins. It then opens
 * the history screen, polls its visible texts until a device row appears, runs the readability
 * check, and counts the rows by their tv_device prefix.
 */
package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login history: each sign-in is recorded by the backend and listed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest extends StandInTest {
    @Test
    public void eachSignInShowsInTheHistory() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // The count is checked in backend state before the screen opens, so a failure here points
        // to the recording, not the display.
        assertEquals(2, backend.state.account("ana.silva@example.com").getJSONArray("logins").size());
        try (ActivityScenario<LoginHistoryActivity> s = ActivityScenario.launch(new Intent(context, LoginHistoryActivity.class))) {
            AtomicReference<List<String>> texts = new AtomicReference<>();
            // Texts are read again on each poll, since the list fills in only after it loads.
            Member.idleUntil(() -> {
                s.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().toString().contains("tv_device");
            });
            s.onActivity(Readable::check);
            // Each row contributes one "tv_device:" text, so two sign-ins should give a count of
            // 2.
            long rows = texts.get().stream().filter(t -> t.startsWith("tv_device:")).count();
            assertEquals(texts.get().toString(), 2, rows);
            assertTrue(texts.get().toString(), texts.get().contains("tv_title: Login history"));
        }
    }
}
