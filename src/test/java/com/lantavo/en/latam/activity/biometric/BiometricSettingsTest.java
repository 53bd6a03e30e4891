package com.lantavo.en.latam.activity.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.manager.AppBiometricManager;
import com.lantavo.en.latam.utils.LoginUtils;
import devtools.Member;
import devtools.StandInTest;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Turning biometric login on from the biometrics settings. The host has no biometric sensor, so
 * the set-up fails: the member is told, and no biometric login is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricSettingsTest extends StandInTest {
    @Test
    public void withoutASensorTheSetUpFailsAndNothingIsKept() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Context context = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<BiometricSettingsActivity> screen = ActivityScenario.launch(new Intent(context, BiometricSettingsActivity.class))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<BiometricSettingsActivity> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            activity.get().findViewById(R.id.btn_enable).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = null;
            for (Fragment f : activity.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) dialog = (DialogFragment) f;
            }
            assertNotNull("no dialog", dialog);
            TextView title = dialog.getDialog().findViewById(R.id.tv_title);
            assertEquals("Biometric set-up unsuccessful", title.getText().toString());
        }
        assertFalse(AppBiometricManager.canUseBiometricLogin(false));
        assertFalse("a biometric token was made", backend.state.biometricTokens.containsValue("100001"));
        LoginUtils.clearUserSession(false);
    }
}
