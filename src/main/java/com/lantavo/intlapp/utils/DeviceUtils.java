package com.lantavo.intlapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/** Identifiers of this device / installation. */
public final class DeviceUtils {
    private static final String PREFS = "device_utils";
    private static final String KEY_TOKEN = "device_token";

    private DeviceUtils() {
    }

    /** The Android id of the device (per app signing key and user). */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        Context context = AppContextHolder.getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A random token made once for this installation and kept in its private preferences. */
    public static synchronized String getDeviceToken() {
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
