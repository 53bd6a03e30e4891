package com.lantavo.en.latam.ktx.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.profile.AboutActivity;
import com.lantavo.en.latam.activity.profile.AlternativeNumbersActivity;
import com.lantavo.en.latam.activity.profile.ContactActivity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Contact us: the page's forms come from contact/profile; the phone row's dialog leads to the alternative numbers; the limo desk page lists its contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest extends StandInTest {
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = withText(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void phoneRowLeadsToTheAlternativeNumbers() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AtomicReference<Intent> page = new AtomicReference<>();
        // the account row's entry, from a screen of the app
        try (ActivityScenario<AboutActivity> about = ActivityScenario.launch(new Intent(context, AboutActivity.class))) {
            about.onActivity(ContactActivityKt::openContactPage);
            Member.idleUntil(() -> {
                about.onActivity(a -> page.set(shadowOf(a).getNextStartedActivity()));
                return page.get() != null;
            });
        }
        assertEquals(ContactActivityKt.class.getName(), page.get().getComponent().getClassName());
        try (ActivityScenario<ContactActivityKt> s = ActivityScenario.launch(page.get())) {
            s.onActivity(a -> {
                assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("Member services, 24 hours"));
                ((View) withText(a.getWindow().getDecorView(), "Member services, 24 hours").getParent()).performClick();
            });
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            AtomicReference<Intent> next = new AtomicReference<>();
            Member.idleUntil(() -> {
                s.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                return next.get() != null;
            });
            assertEquals(AlternativeNumbersActivity.class.getName(), next.get().getComponent().getClassName());
            assertEquals(3, next.get().getParcelableArrayListExtra("all_numbers").size());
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
