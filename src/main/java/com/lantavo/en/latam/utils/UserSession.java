package com.lantavo.en.latam.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.lantavo.en.latam.activity.MainActivity;

/**
 * The signed-in member's session as the older screens read it: the user id, the agent that keys
 * the boot-up cache, and the login gate.
 */
public class UserSession {

    public static String getUserId() {
        return LoginUtils.getUserId2();
    }

    /** The agent of the selected membership card. */
    public static String getAgent() {
        return OfflineMembershipUtils.getAgentId();
    }

    /** The boot-up data is cached per agent. */
    public static String getBootUpKey() {
        return getAgent();
    }

    public static String getCacheKey() {
        return getBootUpKey();
    }

    /** Runs the action for a logged-in user; otherwise the login page opens. */
    public static void runIfLoggedIn(Context context, Runnable action) {
        LacUtils.runWithCheck(context, action);
    }

    public static void showBiometricPrompt(MainActivity activity, @NonNull BiometricPrompt.AuthenticationCallback callback) {
        LacUtils.authenticateBiometric(activity, callback);
    }
}
