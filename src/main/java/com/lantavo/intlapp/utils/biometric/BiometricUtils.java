/*
 * Wraps the androidx BiometricPrompt and an AndroidKeyStore AES key so callers can authenticate
 * the user, check which kinds of authentication the device offers, and open system enrollment or
 * security settings. There are two prompt paths. The plain one allows weak biometrics or the
 * device credential. The crypto one first makes sure a key exists, hands an encrypt-mode cipher to
 * the prompt and, once the user authenticates, runs one encryption with the unlocked cipher before
 * reporting. A boolean in CacheManager records that the key was generated; it is set after
 * generation and cleared when the key is judged invalid, so the next crypto call generates it
 * again. Capability checks combine BiometricManager.canAuthenticate with FingerprintManager and
 * KeyguardManager lookups.
 */
package com.lantavo.intlapp.utils.biometric;

import logging.Logger;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson2.JSON;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.AppContextHolder;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DeviceInfo;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * @Description 生物识别工具类
 */
public class BiometricUtils {

    /**
     * Request code passed to every startActivityForResult call in this class, so a caller's
     * onActivityResult can recognise a return from the enrollment or security settings screens.
     */
    private static final int REQUEST_CODE_ENROLL_FINGERPRINT = 853;
    /**
     * Strong-biometric statuses that isBiometricReady accepts: nothing enrolled yet, or status
     * unknown. BIOMETRIC_SUCCESS is not listed, so a device that already has enrolled strong
     * biometrics makes isBiometricReady return false.
     */
    private static final int[] ALLOWED_STATUS_CODES = new int[]{
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED,
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN};


    /**
     * 调用生物识别接口登录
     * 指纹、人脸等生物识别
     */
    public static void authenticate(
            FragmentActivity activity,
            String title,
            String subtitle,
            @NonNull final BiometricPrompt.AuthenticationCallback callback) {
        // Passes a null executor, so the callback events arrive on the activity's main executor.
        authenticateWithExecutor(activity, title, subtitle, null, callback);
    }

    /**
     * 调用生物识别接口登录
     * 指纹、人脸等生物识别
     */
    public static void authenticateWithExecutor(
            FragmentActivity activity,
            String title,
            String subtitle,
            Executor executor,
            @NonNull final BiometricPrompt.AuthenticationCallback callback) {
        // Logging only: the statuses are written to the log but never gate the prompt. The prompt
        // is shown even when canAuthenticate reports an error, and the prompt itself then reports
        // through onAuthenticationError.
        BiometricManager biometricManager = BiometricManager.from(activity);
        logBiometricStatus(activity, biometricManager);
        if (executor == null) {
            executor = ContextCompat.getMainExecutor(activity);
        }
        // The wrapper logs each event and forwards it unchanged, so the caller sees the library's
        // own error codes and results.
        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Logger.info(String.format("Authentication error, code=%s, errString= %s", errorCode, errString));
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Logger.info("Authentication failed");
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Logger.info("Authentication succeeded!");
                callback.onAuthenticationSucceeded(result);
            }
        });
        // DEVICE_CREDENTIAL is in this mask, so no negative button text is set below; the androidx
        // builder rejects a negative button whenever device credential authentication is allowed.
        int types = BiometricManager.Authenticators.BIOMETRIC_WEAK
                | BiometricManager.Authenticators.DEVICE_CREDENTIAL; // 弱生物识别或设备密码

        // build() throws if the title is empty. In this plain path nothing catches that, so the
        // exception reaches the caller; the crypto path catches the same failure and reports error
        // 135.
        BiometricPrompt.PromptInfo promptInfo =
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setAllowedAuthenticators(types)
                        .build();

        //显示对话框
        biometricPrompt.authenticate(promptInfo);
    }


    /**
     * 调用生物识别接口登录
     * 指纹、人脸等生物识别
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void authenticateWithCrypto(
            FragmentActivity activity,
            String title,
            String subtitle,
            String description,
            Executor executor,
            String encryptedData,
            AuthCallback callback) {
        // Same status logging as the plain path; it does not stop the prompt from being shown.
        BiometricManager biometricManager = BiometricManager.from(activity);
        logBiometricStatus(activity, biometricManager);
        if (executor == null) {
            executor = ContextCompat.getMainExecutor(activity);
        }
        // One try block covers key generation, prompt building, cipher initialisation and showing
        // the prompt, so any failure in those steps ends in callback.onError instead of
        // propagating.
        try {
            // Relies only on the cached flag, not on the keystore contents. When the flag is
            // false, a key is generated under the fixed alias, replacing any existing entry with
            // that alias.
            if (!isCryptoKeyGenerated()) {
                // AES/CBC/PKCS7 key for encrypting and decrypting, stored under "keyStoreAlias".
                // The alias must match getKeyStoreSecretKey and the mode and padding must match
                // createCipher. Because user authentication is required, the key can only be used
                // through a cipher that the prompt unlocks.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("keyStoreAlias", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true);
                // From N onward, enrolling a new biometric invalidates this key. The next
                // createInitializedCipher call then throws KeyPermanentlyInvalidatedException,
                // which the outer catch turns into error 139.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setInvalidatedByBiometricEnrollment(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On R and later, a timeout of 0 means every use of the key needs a fresh
                    // strong-biometric authentication. Below R,
                    // setUserAuthenticationRequired(true) with no validity duration also requires
                    // authentication for each use.
                    builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
                }
                // generateKey sets the cached flag only after the key has been created.
                generateKey(builder.build());
            }
            // description becomes the negative button text. If the builder rejects these settings,
            // build() throws here and the outer catch reports error 135.
            BiometricPrompt.PromptInfo promptInfo =
                    new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(title) //标题
                            .setSubtitle(subtitle) //副标题
                            .setAllowedAuthenticators(15) //强生物识别
                            .setNegativeButtonText(description)
                            .build();
            // The cipher is initialised before the prompt opens. If the key was invalidated, init
            // throws here, the prompt never appears, and the outer catch decides between error 139
            // and error 135.
            Cipher encryptCipher = createInitializedCipher();
            BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    Logger.info(String.format("Authentication error, code=%s, errString= %s", errorCode, errString));
                    // Forwards the library's error code as is, including cancellation and
                    // negative-button codes, so callers must tell those apart from this class's
                    // own 135 and 139.
                    callback.onError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    Logger.info("Authentication failed");
                    // A rejected attempt does not end the prompt; the user can try again, so
                    // onFailed may fire several times before a success or an error.
                    callback.onFailed();
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    // A success without the crypto object or its cipher cannot run the encryption
                    // step, so it is reported as error 135 instead of success.
                    BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                    if (cryptoObject == null) {
                        callback.onError(135, "指纹认证出错:AuthenticationResult#getCryptoObject()==null");
                        return;
                    }
                    Cipher cipher = cryptoObject.getCipher();
                    if (cipher == null) {
                        String message = "指纹认证出错:CryptoObject#getCipher()==null";
                        callback.onError(135, message);
                        return;
                    }
                    try {
                        Logger.debug("cipher object str: " + JSON.toJSONString(cipher));
                        // The unlocked cipher encrypts the UTF-8 bytes of encryptedData once. The
                        // ciphertext is only logged, and the caller receives just the
                        // authentication result. If encryptedData is null, the resulting
                        // NullPointerException falls into the generic branch below and produces
                        // error 135.
                        byte[] encrypted = cipher.doFinal(encryptedData.getBytes(StandardCharsets.UTF_8));
                        Logger.debug("getCryptoObject encryptBytes: " + Arrays.toString(encrypted));
                        if (encrypted != null) {
                            Logger.info("Authentication succeeded!: Encrypted information:" + Arrays.toString(encrypted));
                            callback.onSuccess(result);
                        } else {
                            callback.onError(135, "指纹认证出错");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Branch order matters. An IllegalBlockSizeException while no fingerprint
                        // is enrolled counts as success. The same exception with fingerprints
                        // enrolled clears the key flag and gives 139. Any other exception gives
                        // 135 with the exception text appended.
                        if (e instanceof IllegalBlockSizeException && isFingerprintNotEnrolled()) {
                            //未录入指纹
                            callback.onSuccess(result);
                        } else if (e instanceof IllegalBlockSizeException) {
                            //加密过程中出现Block错误,视为指纹发生变化
                            clearCryptoKeyFlag();
                            // Uses the exception's own message when it is non-empty and falls back
                            // to the fixed text otherwise.
                            String message = (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "指纹发生变化";
                            callback.onError(139, message);
                        } else {
                            String message = "指纹认证出错:" + e;
                            callback.onError(135, message);
                        }
                    }
                }
            });
            // Wrapping the initialised cipher in a CryptoObject lets the prompt unlock it, which
            // is what allows doFinal in onAuthenticationSucceeded to run.
            biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(encryptCipher));
        } catch (Exception e) {
            e.printStackTrace();
            // Error 139 is chosen, and the flag cleared, for KeyPermanentlyInvalidatedException,
            // for UserNotAuthenticatedException, or for an InvalidKeyException while the flag
            // reads true. Everything else gives 135. Example: NoSuchAlgorithmException during key
            // generation leaves the flag false and yields 135, while an invalidated key whose flag
            // was true yields 139 and forces a new key on the next call.
            if (!(e instanceof KeyPermanentlyInvalidatedException) && !(e instanceof UserNotAuthenticatedException)
                    && (!isCryptoKeyGenerated() || !(e instanceof InvalidKeyException))) {
                callback.onError(135, "指纹认证出错");
            } else {
                //密钥失效,视为指纹发生变化
                clearCryptoKeyFlag();
                String message = (e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "指纹发生变化";
                callback.onError(139, message);
            }
        }
    }

    /**
     * 检测生物识别是否可用
     *
     * @return 生物识别可用标志
     */
    private static boolean isAuthenticatorAvailable(BiometricManager biometricManager, int type) {
        // Returns true only for BIOMETRIC_SUCCESS. Any exception from the manager is swallowed and
        // counted as unavailable. The status is queried twice: once inside the logging call and
        // once for the result.
        try {
            // Check app can authenticate with biometrics.
            logAuthenticatorStatus(biometricManager, type);
            return biometricManager.canAuthenticate(type) == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 生成key
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static SecretKey generateKey(KeyGenParameterSpec keySpec) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // The AES key is generated inside AndroidKeyStore under the provider name
        // "AndroidKeyStore"; the returned SecretKey refers to that stored entry.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(keySpec);
        SecretKey secretKey = keyGenerator.generateKey();
        Logger.debug("secretKey: format=%s, algorithm=%s", secretKey.getFormat(), secretKey.getAlgorithm());
        // The flag is only reached after generateKey succeeds, so a failed generation leaves it
        // unchanged.
        CacheManager.put("key_gen_flag", true);
        return secretKey;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // Builds the transformation "AES/CBC/PKCS7Padding", which must agree with the block mode
        // and padding in the key spec or init will fail.
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }


    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static Cipher createInitializedCipher() throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        Cipher cipher = createCipher();
        SecretKey key = getKeyStoreSecretKey();
        // No IV is supplied, so the cipher chooses one during ENCRYPT_MODE initialisation.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }


    @Nullable
    public static KeyguardManager getKeyguardManager(Context context) {
        // Below M there is no KeyguardManager lookup, so this returns null and isDeviceSecure
        // treats that as not secure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return context.getSystemService(KeyguardManager.class);
    }

    private static SecretKey getKeyStoreSecretKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // An AndroidKeyStore instance has to be loaded before entries can be read; load(null) does
        // that without a password or stream. getKey returns null when no entry exists for the
        // alias.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return (SecretKey) keyStore.getKey("keyStoreAlias", null);
    }

    /**
     * Member-less annotation with source retention, so it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportResult {
    }

    /**
     * Result interface for authenticateWithCrypto. Error codes are either the prompt's own codes
     * or this class's 135 (general failure) and 139 (key invalidated or biometrics changed).
     */
    public interface AuthCallback {
        void onSuccess(@NonNull BiometricPrompt.AuthenticationResult result);

        void onError(int errorCode, @NonNull CharSequence errString);

        void onFailed();
    }


    /**
     * 是否存在已注册的指纹库
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasEnrolledFingerprints(Context context) {
        try {
            // Returns false when the service is missing or the lookup throws, so callers cannot
            // tell "no fingerprints" from "unable to check".
            FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检测设备是否支持生物识别认证
     */
    public static boolean checkBiometricSupport(Context context) {
        //是否支持生物识别
        BiometricManager biometricManager = BiometricManager.from(context);
        // Tries each option in turn and returns true at the first success: strong biometrics, then
        // weak, then device credential, then a secure lock screen. Example: no enrolled biometrics
        // but a PIN set means strong and weak fail, device credential succeeds, and the result is
        // true.
        boolean isStrongBiometration = isAuthenticatorAvailable(biometricManager, BiometricManager.Authenticators.BIOMETRIC_STRONG);
        if (isStrongBiometration) {
            Logger.debug(String.format("设备:{%s}支持强生物识别", DeviceInfo.getDeviceName()));
            return true;
        }
        boolean isWeakBiometration = isAuthenticatorAvailable(biometricManager, BiometricManager.Authenticators.BIOMETRIC_WEAK);
        if (isWeakBiometration) {
            Logger.debug(String.format("设备:{%s}支持弱生物识别", DeviceInfo.getDeviceName()));
            return true;
        }
        boolean isPasswordSupport = isAuthenticatorAvailable(biometricManager, BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        Logger.debug(String.format("设备:{%s}%s", DeviceInfo.getDeviceName(), isPasswordSupport ? "支持密码认证" : "不支持生物识别"));
        if (!isPasswordSupport) {
            isPasswordSupport = isDeviceSecure(context);
            Logger.debug(String.format("设备:{%s}%s", DeviceInfo.getDeviceName(), isPasswordSupport ? "支持锁屏安全认证" : "不支持生物识别"));
        }
        return isPasswordSupport;
    }

    /**
     * 是否支持强生物识别
     */
    public static boolean isStrongBiometricSupported(Context context) {
        // Builds a BiometricManager from the context and applies the strong-only check.
        return hasStrongBiometric(BiometricManager.from(context));
    }

    /**
     * Only strong biometrics produce true. The weak check affects nothing but the log message, and
     * either way the result is false.
     */
    public static boolean hasStrongBiometric(BiometricManager biometricManager) {
        boolean isStrongBiometration = isAuthenticatorAvailable(biometricManager, BiometricManager.Authenticators.BIOMETRIC_STRONG);
        if (isStrongBiometration) {
            Logger.debug(String.format("设备:{%s}支持强生物识别", DeviceInfo.getDeviceName()));
            return true;
        }

        boolean isWeakBiometration = isAuthenticatorAvailable(biometricManager, BiometricManager.Authenticators.BIOMETRIC_WEAK);
        if (isWeakBiometration) {
            Logger.debug(String.format("设备:{%s}支持弱生物识别", DeviceInfo.getDeviceName()));
            return false;
        }
        Logger.debug(String.format("设备:{%s}不支持2/3类(指纹/人脸)生物识别", DeviceInfo.getDeviceName()));
        return false;
    }

    /**
     * 指纹硬件存在，且强生物识别状态为未录入或未知
     */
    public static boolean isBiometricReady(Context context) {
        // True only when fingerprint hardware is detected and the strong status is one of
        // ALLOWED_STATUS_CODES. Example: a sensor with nothing enrolled reports NONE_ENROLLED,
        // giving true; after enrollment it reports SUCCESS, giving false.
        boolean isHardwareAvailable = isFingerprintHardwareAvailable();
        return isHardwareAvailable && CollectionUtils2.indexOf(ALLOWED_STATUS_CODES,
                BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) != -1;
    }

    /**
     * @return true未录入指纹
     */
    public static boolean isFingerprintNotEnrolled() {
        // Uses the application context from AppContextHolder, so it needs no caller context.
        // Because hasEnrolledFingerprints returns false on any failure, a failed lookup on a
        // device with a sensor also counts as "not enrolled".
        return isFingerprintHardwareAvailable() && !hasEnrolledFingerprints(AppContextHolder.getContext());
    }

    /**
     * 指纹传感器硬件是否可用
     *
     * @return 指纹是否可用
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isFingerprintHardwareDetected(Context context) {
        try {
            FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            return manager != null && manager.isHardwareDetected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断锁屏认证是否可用
     *
     * @return 安全认证可用
     */
    private static boolean isDeviceSecure(Context context) {
        // Calls isDeviceSecure twice, once for the log line and once for the result; any exception
        // is logged and gives false.
        try {
            final KeyguardManager km = getKeyguardManager(context);
            if (km != null) {
                Logger.debug("API23以上 锁屏是否安全: " + km.isDeviceSecure());
                return km.isDeviceSecure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isCryptoKeyGenerated() {
        // Reads the generation flag, treating a missing entry as false.
        return CacheManager.getBoolean("key_gen_flag", false);
    }


    /**
     * 判断当前设备是否存在指纹传感器硬件
     *
     * @return 指纹传感器硬件是否可用
     */
    public static boolean isFingerprintHardwareAvailable() {
        return isFingerprintHardwareDetected(AppContextHolder.getContext());
    }

    //////打印日志
    public static void logBiometricStatus(Context context, BiometricManager biometricManager) {
        // Logs the status of each single authenticator, then calls isDeviceSecure only so that it
        // writes its log line; the returned boolean is discarded.
        logAuthenticatorStatus(biometricManager, BiometricManager.Authenticators.BIOMETRIC_STRONG);
        logAuthenticatorStatus(biometricManager, BiometricManager.Authenticators.BIOMETRIC_WEAK);
        logAuthenticatorStatus(biometricManager, BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        isDeviceSecure(context);
    }

    private static void logAuthenticatorStatus(BiometricManager biometricManager, int requiredAuthenticator) {
        // Only the three single authenticator values get a label; any other value is labelled "Not
        // support".
        String feature = null;
        switch (requiredAuthenticator) {
            case BiometricManager.Authenticators.BIOMETRIC_STRONG:
                feature = "BIOMETRIC_STRONG";
                break;
            case BiometricManager.Authenticators.BIOMETRIC_WEAK:
                feature = "BIOMETRIC_WEAK";
                break;
            case BiometricManager.Authenticators.DEVICE_CREDENTIAL:
                feature = "DEVICE_CREDENTIAL";
                break;
            default:
                feature = "Not support";
        }

        // canAuthenticate is queried again here, and the default branch queries it a third time to
        // log the raw code.
        switch (biometricManager.canAuthenticate(requiredAuthenticator)) {
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                Logger.warn("BIOMETRIC_STATUS_UNKNOWN,  feature = " + feature);
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                Logger.debug("App can authenticate using biometrics. feature = " + feature);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Logger.warn("BIOMETRIC_ERROR_NONE_ENROLLED, feature = " + feature);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Logger.warn("No biometric features available on this device. feature = " + feature);
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Logger.warn("Biometric features are currently unavailable. feature = " + feature);
                break;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                Logger.warn("BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED,  feature = " + feature);
                break;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                Logger.warn("BIOMETRIC_ERROR_UNSUPPORTED, feature = " + feature);
                break;
            default:
                Logger.warn("tag=" + biometricManager.canAuthenticate(requiredAuthenticator));
                break;
        }
    }

    public static void clearCryptoKeyFlag() {
        // Only resets the flag; the keystore entry is not deleted but is replaced when
        // authenticateWithCrypto next generates a key under the same alias.
        CacheManager.put("key_gen_flag", false);
    }

    /**
     * 打开系统生物识别（指纹录入）界面
     * (Activity关联)
     *
     * @param activity
     */
    public static void openBiometricEnrollSettings(@NonNull Activity activity) {
        // From P onward, tries the biometric-enroll screen; older versions go straight to the
        // security settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            enrollBiometricFromActivity(activity);
        } else {
            openSecuritySettings(activity);
        }
    }

    /**
     * 打开系统生物识别（指纹录入）界面
     * (Fragment关联)
     *
     * @param fragment
     */
    public static void openBiometricEnrollSettings(@NonNull Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            enrollBiometricFromFragment(fragment);
        } else {
            openSecuritySettings(fragment);
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private static void enrollBiometricFromActivity(@NonNull Activity activity) {
        try {
            final Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            // Asks the enrollment screen to accept strong biometrics only. If no activity can
            // handle the enroll intent, startActivityForResult throws and the catch falls back to
            // security settings on R and later, or to the fingerprint-enroll action below R.
            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG);
            activity.startActivityForResult(intent, REQUEST_CODE_ENROLL_FINGERPRINT);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivityForResult(new Intent(Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.R ?
                            Settings.ACTION_SECURITY_SETTINGS
                            : Settings.ACTION_FINGERPRINT_ENROLL),
                    REQUEST_CODE_ENROLL_FINGERPRINT);
        }
    }

    /**
     * @param fragment
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private static void enrollBiometricFromFragment(@NonNull Fragment fragment) {
        try {
            final Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG);
            // Starting from the fragment delivers the result to the fragment's onActivityResult
            // rather than the activity's; the fallback logic matches the activity version.
            fragment.startActivityForResult(intent, REQUEST_CODE_ENROLL_FINGERPRINT);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.startActivityForResult(new Intent(Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.R ?
                            Settings.ACTION_SECURITY_SETTINGS
                            : Settings.ACTION_FINGERPRINT_ENROLL),
                    REQUEST_CODE_ENROLL_FINGERPRINT);
        }
    }


    /**
     * 打开系统安全设置界面（验证除指纹外基础验证）
     * (Activity关联)
     *
     * @param activity
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private static void openSecuritySettings(@NonNull Activity activity) {
        // Uses the same request code as the enroll screens, so a caller cannot tell from the code
        // alone which screen returned.
        activity.startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), REQUEST_CODE_ENROLL_FINGERPRINT);
    }

    /**
     * 打开系统安全设置界面（验证除指纹外基础验证）
     * (Fragment关联)
     *
     * @param fragment
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private static void openSecuritySettings(@NonNull Fragment fragment) {
        // Fragment counterpart of the method above, with the result delivered to the fragment.
        fragment.startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), REQUEST_CODE_ENROLL_FINGERPRINT);
    }
}
