package devtools;

import com.lantavo.en.latam.utils.LoginUtils;
import locale.LanguageConfig;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import stubs.backend.BackendServer;

/**
 * A job test against the backend stand-in: one server per test class, on a free port, with the app's
 * hosts pointed at it (setting {@code backend.url}). Each test begins as a new process does, with no
 * member in memory from an earlier test's sign-in and the language read again from the settings
 * (Robolectric keeps static fields between tests).
 */
public abstract class StandInTest {
    protected static BackendServer backend;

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
    }
}
