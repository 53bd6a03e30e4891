package com.lantavo.en.latam.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline membership card: once the card list is cached, it opens and shows the card with no network. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMembershipTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void theCachedCardOpensAndShowsOffline() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // online, the card screen loads the card list, which the app keeps for offline use
        try (ActivityScenario<DragonCardActivity> online = ActivityScenario.launch(new Intent(context, DragonCardActivity.class))) {
            Member.idleUntil(OfflineMembershipUtils::hasMembershipCache);
        }
        assertTrue(OfflineMembershipUtils.hasMembershipCache());

        // offline (no network, no backend): the entry opens the card screen from the cache
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        backend.stop();
        Intent host = new Intent(context, DragonCardActivity.class);
        host.putExtra("offline_membership_require_auth", false);
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<DragonCardActivity> entry = ActivityScenario.launch(host)) {
            entry.onActivity(OfflineMembershipUtils::openOfflineMembership);
            Member.idleUntil(() -> {
                entry.onActivity(a -> {
                    Intent i = shadowOf(a).getNextStartedActivity();
                    if (i != null) next.set(i);
                });
                return next.get() != null;
            });
        }
        assertNotNull(next.get());
        assertEquals(DragonCardActivity.class.getName(), next.get().getComponent().getClassName());
        try (ActivityScenario<DragonCardActivity> card = ActivityScenario.launch(next.get())) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                card.onActivity(a -> shown.set(String.join("\n", Screens.visibleTexts(a))));
                return shown.get().contains("LK00  0000  0001");
            });
            assertTrue(shown.get(), shown.get().contains("LK00  0000  0001"));
            assertTrue(shown.get(), shown.get().contains("Expiry 12/2028"));
        }
    }
}
