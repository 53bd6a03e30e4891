package com.lantavo.en.latam.ktx.ui.membership;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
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

/** The membership tab (605): the default card with its code, expiry and visits, and the last visits. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTabTest extends StandInTest {

    /** The member signs in and opens the membership tab; what it shows once the text is there. */
    private static String membershipTab(String email, String password, String awaited) throws InterruptedException {
        Member.signIn(email, password);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idle();
            main.onActivity(a -> a.selectTab("605"));
            AtomicReference<List<String>> texts = new AtomicReference<>(new ArrayList<>());
            Member.idleUntil(() -> {
                main.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return String.join("\n", texts.get()).contains(awaited);
            });
            return String.join("\n", texts.get());
        }
    }

    @Test
    public void theTabShowsTheDefaultCardAndItsVisits() throws Exception {
        String shown = membershipTab("ana.silva@example.com", "Lounge#2024", "Horizon Lounge T1");
        assertTrue(shown, shown.contains("LK00  0000  0001"));
        assertTrue(shown, shown.contains("Expiry 12/2028"));
        assertTrue(shown, shown.contains("6/8"));
        assertTrue(shown, shown.contains("tv_lounge: Horizon Lounge T1"));
    }

    @Test
    public void anotherMembersCardShowsItsHolderAndExpiry() throws Exception {
        String shown = membershipTab("gina.torres@example.com", "Gate#B12", "LK00  0000  0031");
        assertTrue(shown, shown.contains("Expiry 01/2028") && shown.contains("GINA TORRES"));
    }
}
