/*
 * Walks a member through re-verifying a card: the home page's banner opens the card form, and
 * saving it starts a bank page in the app's web screen. The test follows that page's links itself,
 * through the app's WebViewClient, until the app takes the return link. The web screen's result is
 * then handed to the card form by hand, the form moves on to the main screen, and the backend's
 * account must have its migrate flag set to false. find, follow and link are the small helpers
 * this path uses.
 */
package com.lantavo.en.latam.ktx.ui.creditcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.WebViewActivityKt;
import com.lantavo.en.latam.activity.register.SignUpTest;
import com.lantavo.en.latam.widget.AppMessageView;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Re-verifying the card on file, from the home page's banner: the card check asks for 3-D Secure, the bank's page approves it, and the card is verified. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCardTest extends StandInTest {

    /**
     * Searches depth-first, in child order, and returns the first view of the type that is shown,
     * or null; hidden views are passed over, since isShown also checks every ancestor.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T r = find(((ViewGroup) v).getChildAt(i), type);
            if (r != null) return r;
        }
        return null;
    }

    /** What the web view does with a link the page follows: asks the app's client, and loads it itself when the client lets it. */
    private static String follow(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // When the app's client takes the link, nothing is loaded and null comes back; otherwise
        // the page is fetched directly and its body returned as UTF-8 text.
        if (client.shouldOverrideUrlLoading(web, url)) return null;
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String link(String page, String id) {
        // Matches an id attribute followed by one space and its href, in that order; for
        // id="approve" href="/ok" it yields /ok.
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        // A missing link fails with the whole page as the message.
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void theBankApprovesTheCardCheckAndTheCardIsVerified() throws Exception {
        Member.signIn("iris.moreno@example.com", "Lounge#I9");
        Intent verify;
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(MainActivity.class)) {
            AtomicReference<AppMessageView> banner = new AtomicReference<>();
            Member.idleUntil(() -> {
                main.onActivity(a -> banner.set(find(a.getWindow().getDecorView(), AppMessageView.class)));
                // The banner is looked up afresh on each poll, since it may appear only after the
                // screen has settled, until it shows the expected text.
                return banner.get() != null && Shown.texts(banner.get()).contains("Verify your card");
            });
            assertNotNull("no banner", banner.get());
            main.onActivity(a -> Taps.touch(banner.get()));
            verify = Taps.started(main, VerifyCardActivity.class);
        }
        assertNotNull("the banner opened no card check", verify);

        AtomicReference<Intent> done = new AtomicReference<>();
        try (ActivityScenario<VerifyCardActivity> form = ActivityScenario.launch(verify)) {
            AtomicReference<VerifyCardActivity> a = new AtomicReference<>();
            // The activity is captured once so that later steps can call it directly rather than
            // inside onActivity.
            form.onActivity(a::set);
            String words = Shown.waitFor(form, "Add a new card");
            assertTrue(words, words.contains("4000 00") && words.contains("3220") && words.contains("Expiry date") && words.contains("CVV")
                    && words.contains("Country of issuance") && words.contains("Save") && words.contains("Add a new card"));
            a.get().getBinding().cardNumberInput.setText("00 0000");
            a.get().getBinding().expiryInput.setText("12/30");
            a.get().getBinding().cvvInput.setText("123");
            Taps.touch(a.get().getBinding().hintText8);
            SignUpTest.chooseCountry(a.get(), "Mexico");
            Shown.clockPastEarlierClicks();
            Taps.click(a.get(), "Save");

            // the bank's page, in the app's web page screen
            Intent bank = Taps.started(form, WebViewActivityKt.class);
            assertNotNull("no 3-D Secure page", bank);
            try (ActivityScenario<WebViewActivityKt> page = ActivityScenario.launchActivityForResult(bank)) {
                AtomicReference<WebView> web = new AtomicReference<>();
                page.onActivity(p -> web.set(find(p.getWindow().getDecorView(), WebView.class)));
                // Starts from the URL the web screen loaded, then follows that page's approve
                // link.
                String first = follow(web.get(), shadowOf(web.get()).getLastLoadedUrl());
                String approved = follow(web.get(), link(first, "approve"));
                // The return link must be taken by the app's client, which is what a null from
                // follow shows.
                assertEquals(null, follow(web.get(), link(approved, "return")));
                Member.idleUntil(() -> page.getState() == androidx.lifecycle.Lifecycle.State.DESTROYED);
                assertEquals(Activity.RESULT_OK, page.getResult().getResultCode());
                // The web screen's result is delivered to the card form by hand, paired with the
                // intent the form started.
                shadowOf(a.get()).receiveResult(bank, Activity.RESULT_OK, page.getResult().getResultData());
            }
            done.set(Taps.started(form, MainActivity.class));
        }
        assertNotNull("the verified card led nowhere", done.get());
        // Once the card is verified, the account's migrate flag must read false on the backend.
        assertFalse(backend.state.account("iris.moreno@example.com").getBooleanValue("migrate"));
    }
}
