package com.lantavo.en.latam.ktx.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.ContactFeedbackActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteBookingActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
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
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Contact us, from the account tab's row: the page's forms come from contact/profile; the phone row's dialog leads to the alternative numbers; the message row's form is received; the limo desk page, from the ride booking's menu, lists its contacts. */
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

    /** The screen's frames drawn as the main looper runs (the drawer slides on them), until the condition holds. */
    private static void framesUntil(Activity a, BooleanSupplier condition) throws InterruptedException {
        View decor = a.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        Member.idleUntil(() -> {
            decor.draw(frame);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void limoDeskPageListsItsContacts() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity booking = GeteRide.openBooking();
        // the menu icon at the end of the booking's title opens the menu; its Contact row, the limo desk's page
        TextView title = booking.findViewById(R.id.tv_title);
        float x = title.getWidth() - (title.getTotalPaddingEnd() + title.getPaddingEnd()) / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, title.getHeight() / 2f, 0);
        title.dispatchTouchEvent(down);
        down.recycle();
        DrawerLayout drawer = booking.findViewById(R.id.drawer_layout);
        framesUntil(booking, () -> drawer.isDrawerOpen(GravityCompat.END));
        String menu = Shown.texts(booking.findViewById(R.id.cl_nav_main));
        assertEquals("My bookings | Contact | Terms and conditions", menu);
        GeteRide.tap(Taps.find(booking.findViewById(R.id.cl_nav_main), "Contact"));
        framesUntil(booking, () -> !drawer.isDrawerVisible(GravityCompat.END));
        Intent intent = Taps.started(booking, ContactActivity.class);
        assertNotNull("the menu's Contact opened no page", intent);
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
