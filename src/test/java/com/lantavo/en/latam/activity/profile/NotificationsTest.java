package com.lantavo.en.latam.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notifications: the list comes in pages of 10; a tapped one opens its detail, which marks it read and opens its target. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends StandInTest {
    private static RecyclerView list(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** Rows of notifications in the list (the load-more row aside). */
    private static int rows(NotificationsActivity a) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size();
    }

    @Test
    public void listPagesThenDetailMarksReadAndOpensItsTarget() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent detail;
        try (ActivityScenario<NotificationsActivity> s = ActivityScenario.launch(new Intent(context, NotificationsActivity.class))) {
            AtomicReference<Integer> count = new AtomicReference<>(0);
            Member.idleUntil(() -> {
                s.onActivity(a -> count.set(rows(a)));
                return count.get() > 0;
            });
            assertEquals(10, (int) count.get());
            // the list's load-more asks for the next page
            s.onActivity(a -> a.loadNotifications(false, false));
            Member.idleUntil(() -> {
                s.onActivity(a -> count.set(rows(a)));
                return count.get() > 10;
            });
            assertEquals(12, (int) count.get());

            AtomicReference<Intent> next = new AtomicReference<>();
            s.onActivity(a -> {
                list(a).getChildAt(0).performClick();
                next.set(shadowOf(a).getNextStartedActivity());
            });
            detail = next.get();
            assertNotNull(detail);
            assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        }
        try (ActivityScenario<NotificationDetailActivity> s = ActivityScenario.launch(detail)) {
            JSONObject first = backend.state.account("ana.silva@example.com").getJSONArray("notifications").getJSONObject(0);
            Member.idleUntil(() -> "1".equals(first.getString("read")));
            assertEquals("1", first.getString("read"));
            s.onActivity(a -> {
                assertTrue(Screens.visibleTexts(a).toString(), Screens.visibleTexts(a).toString().contains("Your lounge booking is confirmed"));
                a.findViewById(com.lantavo.en.latam.R.id.btn_notification).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent web = shadowOf(a).getNextStartedActivity();
                assertEquals(WebWithoutTitleBarActivity.class.getName(), web.getComponent().getClassName());
                assertEquals("https://www.example.com/notice/N001", web.getStringExtra("url"));
            });
        }
    }
}
