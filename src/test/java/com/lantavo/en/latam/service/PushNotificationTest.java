/*
 * These tests drive the push path from message to screen. receive builds an FCM bundle, passes it
 * straight to FcmMessagingService.onMessageReceived, and reads back every notification the
 * NotificationManager shadow holds. tap takes the intent inside a notification's PendingIntent,
 * launches it, and waits for the next screen it starts. tapPush runs both with MainActivity open
 * and checks there is exactly one notification. Each test signs in first, and notifications pile
 * up across receive calls within a test, so a second message gives a count of two.
 */
package com.lantavo.en.latam.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.NotificationFilterActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push: a received message shows a notification; tapping it opens the screen its link names (27: the prebooking). */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends StandInTest {
    /** With the main screen open, a "27" message for the booking shows one notification; returns the screen a tap on it opens. */
    private static Intent tapPush(Context context, String orderNo) throws Exception {
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            // Lets MainActivity's startup posts run before the message arrives.
            shadowOf(Looper.getMainLooper()).idle();
            List<Notification> shown = receive(context, "m-1", orderNo);
            // Exactly one here, so index 0 is this message's notification.
            assertEquals(1, shown.size());
            assertEquals("Prebooking confirmed", shadowOf(shown.get(0)).getContentTitle().toString());
            return tap(context, shown.get(0));
        }
    }

    /** A "27" message for the booking arrives; returns the notifications shown. */
    private static List<Notification> receive(Context context, String messageId, String orderNo) {
        Bundle fcm = new Bundle();
        // Marks the bundle as carrying a notification payload, so title and body reach
        // RemoteMessage.getNotification().
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "Prebooking confirmed");
        fcm.putString("gcm.n.body", "Sala VIP Terminal 1, 28 Dec");
        fcm.putString("google.message_id", messageId);
        // The app routes on link and param: the tests expect "27" to open prebooking details with
        // param as its orderNo extra.
        fcm.putString("link", "27");
        fcm.putString("param", orderNo);
        // The service is built and attached by Robolectric, and the message is handed to it on the
        // test thread.
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps the notification; returns the screen it opens. */
    private static Intent tap(Context context, Notification notification) throws Exception {
        // Reads the wrapped intent without firing the PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationFilterActivity.class.getName(), tap.getComponent().getClassName());
        try (ActivityScenario<NotificationFilterActivity> filter = ActivityScenario.launch(tap)) {
            AtomicReference<Intent> next = new AtomicReference<>();
            // getNextStartedActivity hands out each started intent once, in order. Starts that
            // name the filter screen itself are skipped until another screen shows.
            Member.idleUntil(() -> {
                Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
                if (started != null && started.getComponent() != null
                        && !started.getComponent().getClassName().equals(NotificationFilterActivity.class.getName())) next.set(started);
                return next.get() != null;
            });
            // idleUntil gives up silently once its budget runs out, so this is where a missing
            // start fails.
            assertNotNull(next.get());
            return next.get();
        }
    }

    @Test
    public void messageShowsANotificationThatOpensItsTarget() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent details = tapPush(ApplicationProvider.getApplicationContext(), "PB2026120001");
        assertEquals(PrebookingDetailsActivityV2.class.getName(), details.getComponent().getClassName());
        assertEquals("PB2026120001", details.getStringExtra("orderNo"));
    }

    /** Two bookings' messages: the older notification still opens its own booking. */
    @Test
    public void theOlderOfTwoMessagesOpensItsOwnBooking() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Context context = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification older = receive(context, "m-1", "PB2026120001").get(0);
            // A different message id and booking. A count of 2 shows the first notification was
            // kept, not replaced.
            assertEquals(2, receive(context, "m-2", "PB2026120002").size());
            // The older PendingIntent must still carry its own orderNo after the newer one is
            // posted.
            assertEquals("PB2026120001", tap(context, older).getStringExtra("orderNo"));
        }
    }

    /** A message for a booking that isn't the member's: its details show the error alone, with no Cancel booking. */
    @Test
    public void aBookingNotFoundShowsTheErrorAlone() throws Exception {
        Member.signIn("carla.mendes@example.com", "Terminal#5");
        // This member's sign-in differs from the one the booking belongs to, so the details screen
        // opens on an order it can't load.
        try (ActivityScenario<PrebookingDetailsActivityV2> s = ActivityScenario.launch(tapPush(ApplicationProvider.getApplicationContext(), "PB2026120001"))) {
            String shown = Shown.waitFor(s, "An error occurred.");
            // The shown text is the failure message, so a failing run prints what the screen
            // showed.
            assertFalse(shown, shown.contains("Cancel booking"));
        }
    }
}
