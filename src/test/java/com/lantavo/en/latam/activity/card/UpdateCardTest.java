package com.lantavo.en.latam.activity.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import devtools.Member;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Updating the card on file: an empty card form is refused on the page, before any payment set-up. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCardTest extends StandInTest {
    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void anEmptyCardIsRefusedOnThePage() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UpdateCardActivity.class);
        try (ActivityScenario<UpdateCardActivity> update = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idle();
            update.onActivity(a -> a.findViewById(R.id.btn_continue).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            update.onActivity(a -> assertEquals(View.VISIBLE, a.findViewById(R.id.tv_card_number_err).getVisibility()));
        }
    }
}
