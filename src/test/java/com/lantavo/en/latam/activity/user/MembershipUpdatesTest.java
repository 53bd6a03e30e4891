package com.lantavo.en.latam.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The membership-changed notice: its button leads to adding a new card. */
@RunWith(RobolectricTestRunner.class)
public class MembershipUpdatesTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void theNoticeLeadsToAddingACard() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MembershipUpdatesActivity.class);
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<MembershipUpdatesActivity> notice = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idle();
            notice.onActivity(a -> {
                a.findViewById(R.id.btn_positive).performClick();
                next.set(shadowOf(a).getNextStartedActivity());
            });
        }
        assertNotNull(next.get());
        assertEquals(CardVerificationActivityV2.class.getName(), next.get().getComponent().getClassName());
    }
}
