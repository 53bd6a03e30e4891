package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.activity.user.WalkThroughActivity;
import com.lantavo.en.latam.ktx.ui.tcs.TCSActivity;
import devtools.Host;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's choices: log in, sign up and the terms open their screens; the help icon shows the FAQ text. */
@RunWith(RobolectricTestRunner.class)
public class GuideChoicesTest extends StandInTest {
    private static Intent tap(int id) {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        Intent[] next = new Intent[1];
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(new Intent(context, GuideActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            guide.onActivity(a -> {
                a.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                next[0] = shadowOf(a).getNextStartedActivity();
            });
        }
        assertNotNull("nothing started", next[0]);
        return next[0];
    }

    @Test
    public void logInSignUpAndTermsOpenTheirScreens() {
        assertEquals(LoginActivityV2.class.getName(), tap(R.id.btn_login).getComponent().getClassName());
        assertEquals(WalkThroughActivity.class.getName(), tap(R.id.btn_sign_up).getComponent().getClassName());
        assertEquals(TCSActivity.class.getName(), tap(R.id.tv_tcs).getComponent().getClassName());
    }

    private static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i))).append('\n');
        }
        return b.toString();
    }

    @Test
    public void helpIconShowsTheFaqText() {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(new Intent(context, GuideActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            guide.onActivity(a -> {
                a.findViewById(R.id.iv_faq).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
                assertNotNull("no FAQ popup", popup);
                assertTrue(popup.isShowing());
                String text = texts(popup.getContentView());
                assertTrue(text, text.contains("How to use the app") && text.contains("I did not receive the email"));
            });
        }
    }
}
