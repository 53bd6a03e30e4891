/*
 * Drives the main screen's account tab for a signed-in member: each listed row and the header's
 * badge start their screens. Editing the profile rejects a blank first name, then stores a new
 * name on the backend and shows the new phone masked in the tab's header. accountTab and tapRow
 * are shared helpers that other tests use to reach the tab or a screen behind one of its rows; the
 * scenario accountTab opens is closed by its caller, and tapRow closes its own.
 */
package com.lantavo.en.latam.ktx.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.profile.AboutActivity;
import com.lantavo.en.latam.activity.profile.EditProfileActivity;
import com.lantavo.en.latam.activity.profile.EditProfileSuccessActivity;
import com.lantavo.en.latam.activity.profile.FaqsActivityKt;
import com.lantavo.en.latam.activity.profile.FavoriteActivity;
import com.lantavo.en.latam.activity.profile.NotificationsActivity;
import com.lantavo.en.latam.activity.profile.UsageActivity;
import com.lantavo.en.latam.activity.user.SecurityActivity;
import com.lantavo.en.latam.ktx.ui.contact.ContactActivityKt;
import com.lantavo.en.latam.ktx.ui.language.LanguageSettingsActivity;
import com.lantavo.en.latam.ktx.ui.privacy.PrivacyActivity;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account tab, opened by a tap on it: each row opens its screen; edit profile refuses an empty name, then saves what the tab shows. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {
    /** The main screen on its account tab, opened by a tap on the tab. */
    public static ActivityScenario<MainActivity> accountTab() throws InterruptedException {
        ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // The test waits for the tab's label before touching it, then for the Notifications row,
        // so the tab's content is on screen before the caller acts; the caller owns the returned
        // scenario and must close it.
        Shown.waitFor(main, "Account");
        main.onActivity(a -> Taps.touch(a, "Account"));
        Shown.waitFor(main, "Notifications");
        return main;
    }

    /** Taps the account tab's row that shows the text; the screen of that type it starts, or null. */
    public static Intent tapRow(String row, Class<?> screen) throws InterruptedException {
        // The main screen is closed once the intent is captured, so the caller launches the
        // returned intent on its own.
        try (ActivityScenario<MainActivity> main = accountTab()) {
            main.onActivity(a -> Taps.touch(a, row));
            return Taps.started(main, screen);
        }
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // Insertion order is kept, so rows are touched top to bottom as listed and a failure names
        // the row by its label.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put("Notifications", NotificationsActivity.class);
        rows.put("Favourites", FavoriteActivity.class);
        rows.put("Visited places", UsageActivity.class);
        rows.put("Security", SecurityActivity.class);
        rows.put("FAQs", FaqsActivityKt.class);
        rows.put("Privacy settings", PrivacyActivity.class);
        rows.put("Languages", LanguageSettingsActivity.class);
        rows.put("Contact", ContactActivityKt.class);
        rows.put("About", AboutActivity.class);
        rows.put("Programme terms and conditions", WebWithoutTitleBarActivity.class);
        try (ActivityScenario<MainActivity> main = accountTab()) {
            // the header's arrow opens edit profile
            main.onActivity(a -> Taps.touch(a.findViewById(R.id.badge_image)));
            assertNotNull(Taps.started(main, EditProfileActivity.class));
            for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
                main.onActivity(a -> Taps.touch(a, row.getKey()));
                // The row's label is the failure message; every row is tried on the same tab
                // without reopening it.
                assertNotNull(row.getKey(), Taps.started(main, row.getValue()));
            }
        }
    }

    @Test
    public void editProfileRefusesAnEmptyNameThenSavesWhatTheTabShows() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent edit;
        try (ActivityScenario<MainActivity> main = accountTab()) {
            main.onActivity(a -> Taps.touch(a.findViewById(R.id.badge_image)));
            // Only the edit intent is kept; the main screen is closed before the edit screen is
            // launched from that intent.
            edit = Taps.started(main, EditProfileActivity.class);
        }
        try (ActivityScenario<EditProfileActivity> s = ActivityScenario.launch(edit)) {
            s.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_first_name)).setText("");
                Shown.clockPastEarlierClicks();
                Taps.click(a, "Save");
            });
            assertTrue(Shown.waitFor(s, "Please fill in the required fields.").contains("Please fill in the required fields."));
            // The refused save leaves the backend's first name at its old value.
            assertEquals("Ana", backend.state.account("ana.silva@example.com").getString("firstName"));

            s.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_first_name)).setText("Anabela");
                ((EditText) a.findViewById(R.id.et_phone)).setText("5587654321");
                Shown.clockPastEarlierClicks();
                Taps.click(a, "Save");
            });
            assertNotNull(Taps.started(s, EditProfileSuccessActivity.class));
        }
        // Checked after the edit screen is closed, so the saved name is read from the backend's
        // account record.
        assertEquals("Anabela", backend.state.account("ana.silva@example.com").getString("firstName"));
        // A fresh account tab is opened so its header loads the saved details.
        try (ActivityScenario<MainActivity> main = accountTab()) {
            // the header shows the phone masked but for its last digits
            assertTrue(Shown.waitFor(main, "+52 ******4321").contains("+52 ******4321"));
        }
    }
}
