package devtools;

import android.os.SystemClock;
import com.lantavo.en.latam.utils.LoginUtils;
import java.time.Duration;
import locale.LanguageConfig;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowSystemClock;
import stubs.backend.BackendServer;

/**
 * A job test against the backend stand-in: one server per test class, on a free port, with the app's
 * hosts pointed at it (setting {@code backend.url}). Each test begins as a new process does, with no
 * member in memory from an earlier test's sign-in and the language and region read again from the settings
 * (Robolectric keeps static fields between tests). Robolectric starts the clock afresh for each
 * test, while a device's never runs back: each test's clock goes on from where the last one
 * stopped, so no time the app keeps in a static (the last click of its click guards) lies ahead of it.
 */
public abstract class StandInTest {
    protected static BackendServer backend;
    private static long clockStopped;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Before
    public void noMemberInMemory() {
        LoginUtils.clearCurrentUser();
        LanguageConfig.reset();
        com.lantavo.en.latam.utils.RegionManager.loadRegion(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, clockStopped + 60_000 - SystemClock.uptimeMillis())));
    }

    /** The signed-in member lives in a static: other test classes, job tests or not, start signed out. */
    @After
    public void clockStopsAndMemberSignsOut() {
        clockStopped = Math.max(clockStopped, SystemClock.uptimeMillis());
        LoginUtils.clearCurrentUser();
    }
}
