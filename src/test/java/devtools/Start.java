package devtools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import stubs.backend.BackendServer;

/**
 * `mvn -q test-compile exec:exec@start [-Dstart.activity=com.lantavo.en.latam.SomeActivity]`:
 * starts the backend stand-in, then the app under Robolectric from the manifest's Application and
 * launcher (or the named activity), prints the screen's visible texts and writes a PNG where
 * Robolectric's native graphics exist for this machine.
 */
public final class Start {
    public static void main(String[] args) {
        String mode = System.getProperty("start.graphics", "");
        // NATIVE (real rendering, for the PNG) only when asked for and the machine has the library
        System.setProperty("robolectric.graphicsMode", "NATIVE".equals(mode) && nativeRuntimeAvailable() ? "NATIVE" : "LEGACY");
        BackendServer backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
        System.out.println("backend stand-in: " + backend.baseUrl());
        Result result = new JUnitCore().run(StartScreen.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Whether nativeruntime-dist-compat ships a library for this OS and CPU (1.0.19: not Linux aarch64). */
    static boolean nativeRuntimeAvailable() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        String path = os.contains("mac") ? "native/mac/" + arch + "/librobolectric-nativeruntime.dylib"
                : os.contains("win") ? "native/windows/" + arch + "/robolectric-nativeruntime.dll"
                : "native/linux/" + arch + "/librobolectric-nativeruntime.so";
        return Start.class.getClassLoader().getResource(path) != null;
    }
}
