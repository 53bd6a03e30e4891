package com.lantavo.en.latam.utils;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.en.latam.paperutil.MembershipCardCache;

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

    /** The boot-up data cached for the current session's key. */
    public static BootUpEntity getCurrent() {
        return BootUpCache.getBootUp(getBootUpKey());
    }

    /** Keeps the card as the member's selected card. */
    public static void save(DragonCardEntity card) {
        MembershipCardCache.setMembershipCard(card);
    }

    public static void clear() {
        MembershipCardCache.clearCachedCard();
    }

    /** Drops the selected card, so the next read takes the one the card list selects. */
    public static void reset() {
        clear();
    }

    /** Runs the action once the card passes the check of this scene (OfflineMembershipUtils). */
    public static void checkAccess(Context context, String sceneType, Runnable action) {
        OfflineMembershipUtils.verifySceneWithoutDialog(context, sceneType, action::run);
    }

    /** The same check with the caller's dialog, which is dismissed when the check fails. */
    public static void requireLogin(Context context, Dialog dialog, String sceneType, Runnable action) {
        OfflineMembershipUtils.verifyScene(context, dialog, sceneType, action::run);
    }

    public static void showBiometricPrompt(MainActivity activity, @NonNull BiometricPrompt.AuthenticationCallback callback) {
        LacUtils.authenticateBiometric(activity, callback);
    }
}
