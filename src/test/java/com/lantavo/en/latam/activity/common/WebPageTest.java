package com.lantavo.en.latam.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.profile.AboutActivity;
import com.lantavo.en.latam.manager.RegisterPageLauncher;
import com.lantavo.en.latam.utils.UIHelper;
import devtools.Member;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages: UIHelper.openWebPage opens the page screen, which loads the address; the terms page's address comes from index/link. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends StandInTest {
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            WebView r = web(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void termsPageOpensAndLoadsItsAddress() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<AboutActivity> about = ActivityScenario.launch(new Intent(context, AboutActivity.class))) {
            about.onActivity(a -> RegisterPageLauncher.openRegisterPage(a, "termsAndConditions"));
            Member.idleUntil(() -> {
                about.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
                return next.get() != null;
            });
            assertEquals(WebWithoutTitleBarActivity.class.getName(), next.get().getComponent().getClassName());
            assertEquals("https://www.example.com/terms", next.get().getStringExtra("url"));

            about.onActivity(a -> UIHelper.openWebPage(a, "https://www.example.com/notice/N002", true));
            about.onActivity(a -> next.set(shadowOf(a).getNextStartedActivity()));
        }
        try (ActivityScenario<WebWithoutTitleBarActivity> page = ActivityScenario.launch(next.get())) {
            page.onActivity(a -> assertEquals("https://www.example.com/notice/N002",
                    shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl()));
        }
    }

    @Test
    public void verificationWebStepLoadsItsAddress() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<AboutActivity> about = ActivityScenario.launch(new Intent(context, AboutActivity.class))) {
            about.onActivity(a -> {
                WebViewActivityKt.launch(a, "https://www.example.com/3ds/step");
                next.set(shadowOf(a).getNextStartedActivity());
            });
        }
        assertEquals(WebViewActivityKt.class.getName(), next.get().getComponent().getClassName());
        try (ActivityScenario<WebViewActivityKt> page = ActivityScenario.launch(next.get())) {
            AtomicReference<String> loaded = new AtomicReference<>();
            Member.idleUntil(() -> {
                page.onActivity(a -> loaded.set(shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl()));
                return loaded.get() != null;
            });
            assertEquals("https://www.example.com/3ds/step", loaded.get());
        }
    }
}
