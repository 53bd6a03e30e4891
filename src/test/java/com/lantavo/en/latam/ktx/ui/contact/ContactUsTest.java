/*
 * Reaches the contact pages the way a member does and checks what they show and where they lead.
 * The Contact row's phone entry opens a dialog whose Alternative numbers choice starts the numbers
 * list. The message entry's form is stored on the backend with the member's e-mail and ends on a
 * thank-you screen. The ride booking's side menu opens the limo desk's contact page. Each screen
 * is launched from the intent the previous one started and closed before the next, and framesUntil
 * draws frames so the drawer animation can run to its end.
 */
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
        Intent numbers;
        try (ActivityScenario<ContactActivityKt> s = ActivityScenario.launch(page)) {
            s.onActivity(a -> {
                assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("Member services, 24 hours"));
                // each row ends in its arrow
                assertTrue("the row's arrow has no art", ((android.widget.ImageView) a.findViewById(R.id.arrow)).getDrawable() != null);
                Shown.clockPastEarlierClicks();
                Taps.touch(a, "Member services, 24 hours");
            });
            // The main looper is run so the dialog the touch opened is shown before it is fetched.
            shadowOf(Looper.getMainLooper()).idle();
            // The newest dialog Robolectric tracked is taken as the one the row opened.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            s.onActivity(a -> Taps.click(dialog.getWindow().getDecorView(), "Alternative numbers"));
            numbers = Taps.started(s, AlternativeNumbersActivity.class);
            assertNotNull(numbers);
        }
        // the number of the country marked for her, the others a tap on the country away
        try (ActivityScenario<AlternativeNumbersActivity> s = ActivityScenario.launch(numbers)) {
            String shown = Shown.waitFor(s, "Mexico");
            // Mexico's number and its toll-free label must show for this member.
            assertTrue(shown, shown.contains("+52 55 5000 1234") && shown.contains("Toll free"));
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
        // The first feedback entry the backend recorded must hold the typed text as its enquiry
        // and the signed-in account's e-mail.
        assertEquals("My lounge visit is missing.", backend.state.feedback.get(0).getString("enquiry"));
        assertEquals("ana.silva@example.com", backend.state.feedback.get(0).getString("email"));
        try (ActivityScenario<ContactFeedbackSuccessActivity> s = ActivityScenario.launch(done)) {
            String shown = Shown.waitFor(s, "Thank you for your message.");
            assertTrue(shown, shown.contains("Thank you for your message.") && shown.contains("Need more help? See our FAQs.")
                    && shown.contains("Done") && shown.contains("Back to home"));
        }
    }

    /** The screen's frames drawn as the main looper runs (the drawer slides on them), until the condition holds. */
    private static void framesUntil(Activity a, BooleanSupplier condition) throws InterruptedException {
        View decor = a.getWindow().getDecorView();
        // The bitmap matches the decor's size, so the decor must already be laid out: a zero width
        // or height makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        Member.idleUntil(() -> {
            // Each poll draws a frame, so animations that advance on draw move on before the
            // condition is checked.
            decor.draw(frame);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void limoDeskPageListsItsContacts() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteBookingActivity booking = GeteRide.openBooking();
        // a finger on the menu icon at the end of the booking's title opens the menu; its Contact row, the limo desk's page
        TextView title = booking.findViewById(R.id.tv_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The centre of the end drawable's band, between the text's edge and the end padding. With
        // a width of 300, an end padding of 16 and a total end padding of 64, x is the left edge
        // plus 300 - 40 = 260, midway between 236 and 284.
        float x = at[0] + title.getWidth() - (title.getTotalPaddingEnd() + title.getPaddingEnd()) / 2f;
        float y = at[1] + title.getHeight() / 2f;
        View window = booking.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one down time, and the up comes 50 ms later, which makes a short
            // tap at one point with no meta keys.
            MotionEvent touch = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            // The touch is dispatched to the decor view, so it goes through the window's normal
            // hit-testing to whatever view lies under the point.
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        DrawerLayout drawer = booking.findViewById(R.id.drawer_layout);
        // The drawer opens from the end edge; frames are drawn until it counts as open.
        framesUntil(booking, () -> drawer.isDrawerOpen(GravityCompat.END));
        String menu = Shown.texts(booking.findViewById(R.id.cl_nav_main));
        // The menu has exactly these three rows, in this order.
        assertEquals("My bookings | Contact | Terms and conditions", menu);
        GeteRide.tap(Taps.find(booking.findViewById(R.id.cl_nav_main), "Contact"));
        // The drawer must be fully closed before the started page is read.
        framesUntil(booking, () -> !drawer.isDrawerVisible(GravityCompat.END));
        Intent intent = Taps.started(booking, ContactActivity.class);
        assertNotNull("the menu's Contact opened no page", intent);
        try (ActivityScenario<ContactActivity> s = ActivityScenario.launch(intent)) {
            // Waiting for the desk's phone means the page's data has arrived.
            Shown.waitFor(s, "+52 55 5000 9876");
            AtomicReference<String> shown = new AtomicReference<>("");
            s.onActivity(a -> shown.set(Screens.visibleTexts(a).toString()));
            // the desk's group under its name, its phone and its e-mail
            assertTrue(shown.get(), shown.get().contains("tv_area: Transfer desk, tv_content: +52 55 5000 9876")
                    && shown.get().contains("transfers@example.com"));
        }
    }
}
