package com.lantavo.en.latam.activity.biometric;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import devtools.Host;
import devtools.Member;
import devtools.StandInTest;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The biometric login screen. The host has no biometric sensor, so the screen treats the
 * biometrics as changed: it says so and sends the member to the password login.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricLoginTest extends StandInTest {
    @Test
    public void changedBiometricsSendTheMemberToThePasswordLogin() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<BiometricLoginActivity> screen = ActivityScenario.launch(
                new Intent(context, BiometricLoginActivity.class).putExtra("from", "area_router_login"))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<BiometricLoginActivity> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            activity.get().findViewById(R.id.btn_biometric_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = null;
            for (Fragment f : activity.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) dialog = (DialogFragment) f;
            }
            assertNotNull("no dialog", dialog);
            TextView title = dialog.getDialog().findViewById(R.id.tv_title);
            assertEquals("Biometric details updated", title.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            dialog.getDialog().findViewById(R.id.btn_positive).performClick();
            Member.idleUntil(() -> {
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                return next.get() != null;
            });
            assertTrue(activity.get().isFinishing());
        }
        assertNotNull(next.get());
        assertEquals(LoginActivityV2.class.getName(), next.get().getComponent().getClassName());
        assertEquals("area_router_login", next.get().getStringExtra("from"));
    }
}
