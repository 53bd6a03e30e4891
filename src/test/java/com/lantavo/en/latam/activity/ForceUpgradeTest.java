/*
 * Checks the app-upgrade prompt. It sets the installed versionName, then runs
 * UserDataManager.checkUpgrade on the guide screen. An old version must show the DialogCommon
 * dialog, whose "Update now" button opens the store page. A current version must get no dialog and
 * a guide that passes the readability check.
 */
package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.manager.UserDataManager;
import devtools.Host;
import devtools.Member;
import devtools.Readable;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upgrade check (public/appUpgradeV2): an app older than the supported version can only go to the update. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeTest extends StandInTest {
    @Test
    public void oldAppMustUpgrade() throws Exception {
        // 1.8.2 is the version expected to be refused.
        installedVersion("1.8.2");
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(GuideActivity.class)) {
            Dialog dialog = upgradeDialog(guide);
            assertNotNull("no upgrade dialog for 1.8.2", dialog);
            guide.onActivity(a -> Taps.click(dialog.getWindow().getDecorView(), "Update now"));
            // The store intent is read from the application's shadow, not from the guide
            // activity's.
            Intent store = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            assertNotNull("the update did not open", store);
            assertEquals("https://store.example/app/com.lantavo.en.latam", store.getDataString());
        }
    }

    @Test
    public void currentAppIsNotAsked() throws Exception {
        // 1.9.3 is expected to pass the check, so the helper must come back empty after its wait.
        installedVersion("1.9.3");
        try (ActivityScenario<GuideActivity> guide = ActivityScenario.launch(GuideActivity.class)) {
            assertNull(upgradeDialog(guide));
            guide.onActivity(Readable::check);
        }
    }

    /**
     * Content providers go in first. versionName is then written onto Robolectric's package info,
     * so the value the upgrade check reads is the one set here.
     */
    private static void installedVersion(String version) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = version;
    }

    /** Asks as the app does when it comes to the foreground, and waits for the dialog (null after the wait). */
    private static Dialog upgradeDialog(ActivityScenario<GuideActivity> guide) throws InterruptedException {
        AtomicReference<Dialog> shown = new AtomicReference<>();
        // checkUpgrade is called directly on the guide, as it runs when the app comes to the
        // foreground.
        guide.onActivity(UserDataManager::checkUpgrade);
        Member.idleUntil(() -> {
            guide.onActivity(a -> {
                // The dialog is found by its fragment tag. It counts only once its Dialog exists
                // and is showing, because a fragment that is added but not shown yet would give a
                // false hit.
                DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DialogCommon");
                if (f != null && f.getDialog() != null && f.getDialog().isShowing()) shown.set(f.getDialog());
            });
            return shown.get() != null;
        });
        // Still null if idleUntil stops before the dialog shows.
        return shown.get();
    }
}
