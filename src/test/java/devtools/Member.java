package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.LoginParamsReq;
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity;
import com.lantavo.en.latam.net.entity.OtpInfoEntityKt;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** For job tests: a member signed in through the app's own login code, and waiting as the app's calls return. */
public final class Member {
    private Member() {}

    /**
     * Runs the main looper until the condition holds (the app's calls answer on other threads). While
     * a call is on its way (slow on a busy machine) the clock stands and the wait is not used up, as
     * on a device whose answer comes at once: no timer of the app, nor the call's own timeout, runs out.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0, calls = 0; i < 150 && calls < 3000 && !condition.getAsBoolean(); ) {
            if (callsOnTheirWay()) {
                calls++;
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                i++;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            if (!condition.getAsBoolean()) Thread.sleep(100);
        }
    }

    /**
     * Whether one of the app's calls is on its way: OkHttp names the thread of a call after its URL until its answer is
     * handed on, and the app's disk pool (AppExecutors.diskIO) reads a screen's cache before its call and saves the answer
     * before the screen is given it (a spa's heart, Explore's tabs), which on a busy machine's disk takes seconds.
     */
    public static boolean callsOnTheirWay() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolHelper.THREAD_POOL_EXECUTOR;
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) return true;
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        Thread[] threads = new Thread[root.activeCount() + 16];
        for (int i = root.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** The main screen of a member signed in as the login screen does, past earlier tests' clicks. */
    public static ActivityScenario<MainActivity> mainScreen(String user, String password) throws InterruptedException {
        signIn(user, password);
        return mainScreen();
    }

    /** The main screen as the login screen opens it after a sign-in (its boot-up already fetched), past earlier tests' clicks. */
    public static ActivityScenario<MainActivity> mainScreen() {
        Shown.clockPastEarlierClicks();
        return ActivityScenario.launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("boot_up", false));
    }

    /** Signs in with LoginUtils (check before login, cskey, login) as the login screen does; fails if it doesn't end signed in. */
    public static LoginUserInfoEntity signIn(String user, String password) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        AtomicReference<Object> result = new AtomicReference<>();
        HttpCallBack.CallBackBuilder builder = HttpCallBack.CallBackBuilder.create(context).setShowDialog(false);
        LoginParamsReq data = new LoginParamsReq();
        data.setUserName(user);
        data.setPassword(password);
        data.setLoginCheckType("2");
        LoginUtils.login(builder, data, new LoginUtils.OtpCallback() {
            @Override
            public void onOtpReceived(OtpInfoEntityKt otpInfo, String key) {
                LoginUtils.loginForRegions(builder, user, password, null, key, otpInfo.getLoginOtpToken(),
                        new LoginUtils.LoginCallback() {
                            @Override
                            public void onError(BaseResponseEntity<?> response, String note) {
                                result.set("login failed: " + note);
                            }

                            @Override
                            public void onSuccess(LoginUserInfoEntity info) {
                                result.set(info);
                            }

                            @Override
                            public void onException(Exception e) {
                                result.set(e);
                            }
                        });
            }

            @Override
            public boolean onError(ErrorEntity error, BaseResponseEntity<?> response) {
                result.set("check before login failed: " + (error == null ? null : error.getErrMsg()));
                return false;
            }
        });
        idleUntil(() -> result.get() != null);
        if (!(result.get() instanceof LoginUserInfoEntity) || !LoginUtils.isLoggedIn()) {
            throw new AssertionError("sign-in as " + user + ": " + result.get());
        }
        return (LoginUserInfoEntity) result.get();
    }
}
