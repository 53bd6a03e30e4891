package com.lantavo.en.latam.activity.register;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.profile.password.UpdatePasswordActivity;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.intlapp.dpviews.CodeView;
import devtools.Host;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up after the card step: the member's details, the code sent to the e-mail, a password; the new account can log in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends StandInTest {
    /** Starts the screen, lets the user act on it, and returns the next screen it starts (null if none). */
    private static <A extends Activity> Intent act(Intent intent, Consumer<A> user, List<String> shown) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<A> screen = ActivityScenario.launch(intent)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AtomicReference<A> activity = new AtomicReference<>();
            screen.onActivity(activity::set);
            user.accept(activity.get());
            Member.idleUntil(() -> {
                if (next.get() == null) getInstrumentation().runOnMainSync(() -> next.set(shadowOf(activity.get()).getNextStartedActivity()));
                shown.clear();
                shown.addAll(Screens.visibleTexts(activity.get()));
                return next.get() != null || shown.toString().contains("_err: ");
            });
        }
        return next.get();
    }

    /** The details screen as the card step starts it; fills it in and confirms the prompt. */
    private static Intent details(String email, List<String> shown) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(app);
        UserDetailsActivity.start(app, null, "vces-token", null, "ANA SOUZA", email, null, null, null, null, "+52", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return act(intent, (UserDetailsActivity a) -> {
            ((EditText) a.findViewById(R.id.et_register_first_name)).setText("Clara");
            ((EditText) a.findViewById(R.id.et_register_last_name)).setText("Souza");
            ((EditText) a.findViewById(R.id.et_register_email)).setText(email);
            ((EditText) a.findViewById(R.id.et_phone)).setText("5587654321");
            a.findViewById(R.id.iv_privacy).performClick();
            a.findViewById(R.id.iv_tcs).performClick();
            assertTrue("Continue stays off", a.findViewById(R.id.btn_continue).isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            a.findViewById(R.id.btn_continue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment prompt = null;
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) prompt = (DialogFragment) f;
            }
            assertNotNull("no confirm prompt", prompt);
            prompt.getDialog().findViewById(R.id.btn_positive).performClick();
        }, shown);
    }

    @Test
    public void detailsCodeAndPasswordMakeAnAccountThatLogsIn() throws Exception {
        String email = "clara.souza@example.com";
        List<String> shown = new ArrayList<>();
        Intent otp = details(email, shown);
        assertNotNull("no code screen: " + shown, otp);
        assertEquals(SignUpOTPCodeActivity.class.getName(), otp.getComponent().getClassName());

        Intent password = act(otp, (SignUpOTPCodeActivity a) ->
                ((CodeView) a.findViewById(R.id.code_view)).setText(backend.lastCode(email)), shown);
        assertNotNull("no password screen: " + shown, password);
        assertEquals(UpdatePasswordActivity.class.getName(), password.getComponent().getClassName());

        Intent login = act(password, (UpdatePasswordActivity a) -> {
            ((EditText) a.findViewById(R.id.et_new_password)).setText("Lounge#New1");
            ((EditText) a.findViewById(R.id.et_confirm_password)).setText("Lounge#New1");
            a.findViewById(R.id.btn_submit).performClick();
        }, shown);
        assertNotNull("no login screen: " + shown, login);
        assertEquals(LoginActivityV2.class.getName(), login.getComponent().getClassName());

        Member.signIn(email, "Lounge#New1");
    }

    @Test
    public void aWrongCodeIsRefusedOnTheCodeScreen() throws Exception {
        List<String> shown = new ArrayList<>();
        Intent otp = details("dora.lima@example.com", shown);
        String wrong = "000000".equals(backend.lastCode("dora.lima@example.com")) ? "111111" : "000000";
        assertEquals(null, act(otp, (SignUpOTPCodeActivity a) -> ((CodeView) a.findViewById(R.id.code_view)).setText(wrong), shown));
        assertTrue(shown.toString(), shown.contains("tv_code_err: The code is not correct or has expired."));
    }

    @Test
    public void anEmailAlreadyRegisteredIsRefused() throws Exception {
        List<String> shown = new ArrayList<>();
        assertEquals(null, details("ana.silva@example.com", shown));
        assertTrue(shown.toString(), shown.contains("tv_email_err: This email is already registered."));
    }
}
