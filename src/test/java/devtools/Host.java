package devtools;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import stubs.host.AndroidKeyStoreProvider;

/**
 * What Android does for the app that Robolectric leaves to the test: it starts the manifest's
 * content providers, keeps the app's folders between starts, and has the device's key store (the
 * stand-in {@link AndroidKeyStoreProvider}). With {@link #enrolFinger} the device has a fingerprint,
 * which the test lays on the sensor when a biometric prompt waits ({@link Finger#touch}).
 */
public final class Host {
    private Host() {}

    public static void installContentProviders(Context context) {
        AndroidKeyStoreProvider.install();
        // The launcher made the app's folders at its first start, under the files dir of that start, which the
        // app's paths keep; Robolectric gives each test a new files dir, so they are made again there.
        new java.io.File(app.api.AppDirectories.offlineDir).mkdirs();
        new java.io.File(app.api.AppDirectories.INSTANCE.getLanguageDir()).mkdirs();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type =
                        (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(type, provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device with a fingerprint sensor and a finger enrolled (Robolectric's has no sensor). */
    public static void enrolFinger(Context context) {
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /**
     * The device's biometric prompt (robolectric.properties): it waits for the user's finger, and its
     * success carries the crypto object it was given, as a device's does (Robolectric's own prompt
     * answers without it).
     */
    @Implements(BiometricPrompt.class)
    public static class Finger {
        private static BiometricPrompt.CryptoObject crypto;
        private static Executor executor;
        private static BiometricPrompt.AuthenticationCallback callback;

        @Implementation
        protected void authenticate(CancellationSignal cancel, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
            authenticate(null, cancel, executor, callback);
        }

        @Implementation
        protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                    BiometricPrompt.AuthenticationCallback callback) {
            Finger.crypto = crypto;
            Finger.executor = executor;
            Finger.callback = callback;
        }

        /** The user's finger on the sensor, once a prompt shows: it succeeds. */
        public static void touch() throws InterruptedException {
            Member.idleUntil(() -> callback != null);
            BiometricPrompt.AuthenticationCallback waiting = callback;
            if (waiting == null) throw new AssertionError("no biometric prompt waits for a finger");
            callback = null;
            executor.execute(() -> waiting.onAuthenticationSucceeded(
                    new BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        }
    }
}
