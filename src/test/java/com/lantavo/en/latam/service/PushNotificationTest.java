package com.lantavo.en.latam.service;

import static org.junit.Assert.assertEquals;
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
    @Test
    public void messageShowsANotificationThatOpensItsTarget() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            Bundle fcm = new Bundle();
            fcm.putString("gcm.n.e", "1");
            fcm.putString("gcm.n.title", "Prebooking confirmed");
            fcm.putString("gcm.n.body", "Sala VIP Terminal 1, 28 Dec");
            fcm.putString("google.message_id", "m-1");
            fcm.putString("link", "27");
            fcm.putString("param", "PB2026120001");
            Robolectric.setupService(FcmMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
            shadowOf(Looper.getMainLooper()).idle();

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> shown = shadowOf(manager).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Prebooking confirmed", shadowOf(shown.get(0)).getContentTitle().toString());

            Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals(NotificationFilterActivity.class.getName(), tap.getComponent().getClassName());
            try (ActivityScenario<NotificationFilterActivity> filter = ActivityScenario.launch(tap)) {
                AtomicReference<Intent> next = new AtomicReference<>();
                Member.idleUntil(() -> {
                    Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
                    if (started != null && started.getComponent() != null
                            && !started.getComponent().getClassName().equals(NotificationFilterActivity.class.getName())) next.set(started);
                    return next.get() != null;
                });
                assertNotNull(next.get());
                assertEquals(PrebookingDetailsActivityV2.class.getName(), next.get().getComponent().getClassName());
                assertEquals("PB2026120001", next.get().getStringExtra("orderNo"));
            }
        }
    }
}
