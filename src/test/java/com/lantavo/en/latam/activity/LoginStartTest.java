/*
 * Logs a member in through the login screen, then checks the main screen's five tabs one at a
 * time. For each tab, the test finds the tab in the view tree by its label, taps it, and waits for
 * a text from her account. The @After step clears the session and the chosen region, so the next
 * test starts signed out.
 */
package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ActivityScenario;
import com.google.android.material.tabs.TabLayout;
import com.lantavo.en.latam.activity.user.LoginTest;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login typed on the login screen (a region chosen there, as a new user does); then each tab of the main screen shows the member's data. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest extends StandInTest {
    @After
    public void logOut() {
        // The session and the region chosen during the login are both reset; otherwise the next
        // test would start signed in with a region already set.
        LoginUtils.clearUserSession(false);
        LoginTest.forgetChosenRegion();
    }

    @Test
    public void loginOnTheLoginScreenThenEachTabShowsTheMembersData() throws Exception {
        // LoginTest.logIn returns the intent of the screen the login started, or null; the two
        // checks below require it to be MainActivity before that intent is launched.
        Intent next = LoginTest.logIn("ana.silva@example.com", "Lounge#2024", null);
        assertNotNull("login started no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // each tab, tapped by its label, and a text of hers it shows
        Map<String, String> tabs = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so the tabs are visited from Home to Account, and
        // each one's text is read only after its own tap.
        tabs.put("Home", "6/8"); // her lounge visits left
        tabs.put("Explore", "Salon Premier");
        tabs.put("Membership", "LK00  0000  0001");
        tabs.put("My trips", "Lounge access");
        tabs.put("Account", "ana.silva@example.com");
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(next)) {
            for (Map.Entry<String, String> tab : tabs.entrySet()) {
                // The lookup, tap and selection check run inside onActivity on the main thread;
                // the wait for the tab's text happens outside it, so the looper can deliver the
                // tab's data.
                main.onActivity(a -> {
                    TabLayout.TabView labelled = tabLabelled(a.getWindow().getDecorView(), tab.getKey());
                    assertNotNull("no tab labelled " + tab.getKey(), labelled);
                    Taps.touch(labelled);
                    assertTrue(labelled.isSelected());
                });
                String shown = Shown.waitFor(main, tab.getValue());
                assertTrue(tab.getKey() + ": " + shown, shown.contains(tab.getValue()));
            }
        }
    }

    /** The tab of a tab bar that shows the label. */
    private static TabLayout.TabView tabLabelled(View v, String label) {
        // Searches depth first. A node matches when it is a TabView whose tab text equals the
        // label (contentEquals compares a CharSequence). The first match in child order is
        // returned, and null means no tab anywhere carries the label.
        if (v instanceof TabLayout.TabView && ((TabLayout.TabView) v).getTab() != null
                && label.contentEquals(((TabLayout.TabView) v).getTab().getText())) return (TabLayout.TabView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TabLayout.TabView found = tabLabelled(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }
}
