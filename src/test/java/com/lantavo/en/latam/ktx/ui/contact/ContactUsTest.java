package com.lantavo.en.latam.ktx.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity;
import com.lantavo.en.latam.activity.common.ContactFeedbackSuccessActivity;
import com.lantavo.en.latam.activity.profile.AlternativeNumbersActivity;
import com.lantavo.en.latam.activity.profile.ContactActivity;
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Contact us, from the account tab's row: the page's forms come from contact/profile; the phone row's dialog leads to the alternative numbers; the message row's form is received; the limo desk page lists its contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest extends StandInTest {
    @Test
    public void phoneRowLeadsToTheAlternativeNumbers() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent page = AccountTest.tapRow("Contact", ContactActivityKt.class);
        try (ActivityScenario<ContactActivityKt> s = ActivityScenario.launch(page)) {
            s.onActivity(a -> {
                assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("Member services, 24 hours"));
                Shown.clockPastEarlierClicks();
                Taps.touch(a, "Member services, 24 hours");
            });
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            Intent next = Taps.started(s, AlternativeNumbersActivity.class);
            assertNotNull(next);
            assertEquals(3, next.getParcelableArrayListExtra("all_numbers").size());
        }
    }

    @Test
    public void feedbackFormIsReceived() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent form;
        try (ActivityScenario<ContactActivityKt> s = ActivityScenario.launch(AccountTest.tapRow("Contact", ContactActivityKt.class))) {
            s.onActivity(a -> {
                Shown.clockPastEarlierClicks();
                Taps.touch(a, "Send us a message");
            });
            form = Taps.started(s, ContactFeedbackActivity.class);
        }
        Intent done;
        try (ActivityScenario<ContactFeedbackActivity> s = ActivityScenario.launch(form)) {
            s.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_message)).setText("My lounge visit is missing.");
                Shown.clockPastEarlierClicks();
                Taps.click(a, "Submit");
            });
            done = Taps.started(s, ContactFeedbackSuccessActivity.class);
        }
        assertEquals("My lounge visit is missing.", backend.state.feedback.get(0).getString("enquiry"));
        assertEquals("ana.silva@example.com", backend.state.feedback.get(0).getString("email"));
        try (ActivityScenario<ContactFeedbackSuccessActivity> s = ActivityScenario.launch(done)) {
            String shown = Shown.texts(s);
            assertTrue(shown, shown.contains("Thank you for your message.") && shown.contains("Need more help? See our FAQs."));
        }
    }

    @Test
    public void limoDeskPageListsItsContacts() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(context, ContactActivity.class).putExtra("type", "transport");
        try (ActivityScenario<ContactActivity> s = ActivityScenario.launch(intent)) {
            AtomicReference<String> shown = new AtomicReference<>("");
            Member.idleUntil(() -> {
                s.onActivity(a -> shown.set(Screens.visibleTexts(a).toString()));
                return shown.get().contains("+52 55 5000 9876");
            });
            assertTrue(shown.get(), shown.get().contains("+52 55 5000 9876"));
        }
    }
}
