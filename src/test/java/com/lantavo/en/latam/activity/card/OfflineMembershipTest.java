package com.lantavo.en.latam.activity.card;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.biometric.BiometricSettingsTest;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import devtools.Host;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The offline membership card from the login screen: a member who turned biometrics on (and with
 * them offline access) and whose card list the app keeps, logged out and with no network, taps the
 * offline entry; her finger on the prompt opens the card.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMembershipTest extends StandInTest {
    @After
    public void turnOff() {
        BiometricSettingsTest.forget();
    }

    @Test
    public void theLoginScreensOfflineEntryOpensTheCachedCard() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        BiometricSettingsTest.turnOn();
        // online, the card screen loads the card list, which the app keeps for offline use
        try (ActivityScenario<DragonCardActivity> online = ActivityScenario.launch(new Intent(context, DragonCardActivity.class))) {
            Member.idleUntil(OfflineMembershipUtils::hasMembershipCache);
        }
        LoginUtils.logout();

        // offline: no network, no backend
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        backend.stop();
        Shown.clockPastEarlierClicks();
        Intent card;
        try (ActivityScenario<LoginActivityV2> login = ActivityScenario.launch(new Intent(context, LoginActivityV2.class))) {
            String entry = Shown.waitFor(login, "Offline access");
            assertTrue(entry, entry.contains("Offline access"));
            login.onActivity(a -> Taps.click(a, "Offline access"));
            Host.Finger.touch();
            card = Taps.started(login, DragonCardActivity.class);
        }
        assertNotNull("the offline entry opened no card", card);
        try (ActivityScenario<DragonCardActivity> shown = ActivityScenario.launch(card)) {
            String texts = Shown.waitFor(shown, "LK00  0000  0001");
            assertTrue(texts, texts.contains("LK00  0000  0001") && texts.contains("Expiry 12/2028"));
        }
    }
}
