package com.lantavo.en.latam.ktx.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account tab: each row opens its screen (contact us and the terms after their backend call). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {
    @Test
    public void eachRowOpensItsScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        List<String> opened = new ArrayList<>();
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(context, MainActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            main.onActivity(a -> a.selectTab("606"));
            shadowOf(Looper.getMainLooper()).idle();
            for (int row = 1; row <= 13; row++) {
                int code = row;
                main.onActivity(a -> {
                    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                        if (f instanceof AccountFragment) ((AccountFragment) f).handleEvent(code);
                    }
                });
                AtomicReference<Intent> next = new AtomicReference<>();
                Member.idleUntil(() -> {
                    main.onActivity(a -> {
                        Intent started = shadowOf(a.getApplication()).getNextStartedActivity();
                        // a permission prompt of the main screen is no row's screen
                        if (started != null && started.getComponent() != null) next.set(started);
                    });
                    return next.get() != null;
                });
                opened.add(next.get() == null ? null : next.get().getComponent().getShortClassName());
            }
        }
        assertEquals(List.of(".activity.profile.EditProfileActivity", ".activity.profile.MyRewardsActivity",
                ".activity.profile.NotificationsActivity", ".activity.profile.FavoriteActivity",
                ".activity.order.MyOrderHistoryActivity", ".activity.profile.UsageActivity",
                ".activity.user.SecurityActivity", ".activity.profile.FaqsActivityKt",
                ".ktx.ui.privacy.PrivacyActivity", ".ktx.ui.language.LanguageSettingsActivity",
                ".ktx.ui.contact.ContactActivityKt", ".activity.profile.AboutActivity",
                ".activity.common.WebWithoutTitleBarActivity"), opened);
    }
}
