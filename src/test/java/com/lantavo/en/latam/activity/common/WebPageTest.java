/*
 * Checks two ways of opening a web page screen: the account's terms row, whose intent carries the
 * address as its url extra, and the static launch helper called from the about screen. In both,
 * the launched screen's WebView is found by a depth-first walk of the window's decor view, and its
 * last loaded address is read through the WebView shadow.
 */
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
import com.lantavo.en.latam.ktx.ui.account.AccountTest;
import devtools.Member;
import devtools.Readable;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages: the Account tab's terms row opens the page screen, which loads the address from index/link; the verification step's page loads its address. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends StandInTest {
    /**
     * Depth-first search of the view tree that returns the first WebView found, visiting children
     * in index order; null when the tree holds none.
     */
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
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent terms = AccountTest.tapRow("Programme terms and conditions", WebWithoutTitleBarActivity.class);
        // The address is checked on the intent first, so a wrong extra is caught before the page
        // is launched.
        assertEquals("https://www.example.com/terms", terms.getStringExtra("url"));
        try (ActivityScenario<WebWithoutTitleBarActivity> page = ActivityScenario.launch(terms)) {
            page.onActivity(a -> {
                // The terms page is checked as soon as the scenario is resumed, without the
                // polling the verification page needs below.
                assertEquals("https://www.example.com/terms", shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl());
                Readable.check(a);
            });
        }
    }

    @Test
    public void verificationWebStepLoadsItsAddress() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AtomicReference<Intent> next = new AtomicReference<>();
        // The about screen serves only as a host activity from which the launch helper can start
        // the page.
        try (ActivityScenario<AboutActivity> about = ActivityScenario.launch(new Intent(context, AboutActivity.class))) {
            about.onActivity(a -> {
                WebViewActivityKt.launch(a, "https://www.example.com/3ds/step");
                // The helper's started intent is recorded by the shadow and then launched in its
                // own scenario.
                next.set(shadowOf(a).getNextStartedActivity());
            });
        }
        assertEquals(WebViewActivityKt.class.getName(), next.get().getComponent().getClassName());
        try (ActivityScenario<WebViewActivityKt> page = ActivityScenario.launch(next.get())) {
            AtomicReference<String> loaded = new AtomicReference<>();
            // This page may load its address after it resumes, so the last loaded address is
            // polled until it is set.
            Member.idleUntil(() -> {
                page.onActivity(a -> loaded.set(shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl()));
                return loaded.get() != null;
            });
            assertEquals("https://www.example.com/3ds/step", loaded.get());
            page.onActivity(Readable::check);
        }
    }
}
