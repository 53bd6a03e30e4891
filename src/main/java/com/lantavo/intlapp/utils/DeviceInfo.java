/*
 * Builds text about the device maker and model, the Android release and API level, and this app's
 * version and label. describe adds the app version only after init has stored a context; the other
 * app methods take a context per call and give "" or 0 when it is null or the package cannot be
 * read.
 */
package com.lantavo.intlapp.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/** The device, the OS and this app's name and version. */
public class DeviceInfo {
    private static Context appContext;

    /** Keeps the application context for later calls. */
    public static void init(Context context) {
        // Keeping the application context rather than the caller's activity stops this static
        // field from holding a finished activity alive.
        appContext = context.getApplicationContext();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        // For release 13 on API 33 this gives "Android 13 (API 33)".
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** One line for the logs: device, system and app version. */
    public static String describe() {
        return getDeviceName() + ", " + getSystemVersion()
                + (appContext == null ? "" : ", app " + getVersionName(appContext));
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package record; the checked NameNotFoundException is
            // turned into null for the callers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        // versionCode is an int widened to long; 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** True while one of this app's processes is in the foreground. */
    public static boolean isAppForeground(Application application) {
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly as the package counts, so a service running in a
            // separate ":name" process is not looked at.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(application.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
