// Stand-in for the device's key store (the JCA provider "AndroidKeyStore"), which Robolectric, the
// host here, lacks: keys kept in memory, with only what the app's biometric code calls.
package stubs.host;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's key store, the JCA provider named {@code AndroidKeyStore}, which the
 * host here (Robolectric) lacks. It keeps keys in memory under their alias, and holds only what the
 * app's biometric code (BiometricUtils) calls: {@code KeyGenerator.getInstance("AES", "AndroidKeyStore")}
 * with a {@link KeyGenParameterSpec}, and {@code KeyStore.getInstance("AndroidKeyStore")} with
 * {@code load(null)} and {@code getKey(alias, null)}. The key is a plain AES key; the user's
 * authentication that the device ties it to is the biometric prompt's, which a test plays.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "in-memory stand-in for the device's key store");
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
        put("KeyStore." + NAME, Store.class.getName());
    }

    /** Puts the stand-in among the JVM's providers (once; again after a new class loader). */
    public static void install() {
        Provider installed = Security.getProvider(NAME);
        if (installed == null || installed.getClass() != AndroidKeyStoreProvider.class) {
            Security.removeProvider(NAME);
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    /** An AES key of the spec's size (256 bits by default), kept under the spec's alias. */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw uncalled();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw uncalled();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /** The keys made above, by alias; nothing to load. The rest of a key store the app never calls. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override public boolean engineContainsAlias(String alias) { throw uncalled(); }
        @Override public Enumeration<String> engineAliases() { throw uncalled(); }
        @Override public int engineSize() { throw uncalled(); }
        @Override public boolean engineIsKeyEntry(String alias) { throw uncalled(); }
        @Override public void engineDeleteEntry(String alias) { throw uncalled(); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { throw uncalled(); }
        @Override public Certificate engineGetCertificate(String alias) { throw uncalled(); }
        @Override public Date engineGetCreationDate(String alias) { throw uncalled(); }
        @Override public boolean engineIsCertificateEntry(String alias) { throw uncalled(); }
        @Override public String engineGetCertificateAlias(Certificate cert) { throw uncalled(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw uncalled(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw uncalled(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw uncalled(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw uncalled(); }
    }

    private static UnsupportedOperationException uncalled() {
        return new UnsupportedOperationException("not called by the app's biometric code");
    }
}
