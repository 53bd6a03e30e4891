package com.lantavo.en.latam.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantavo.en.latam.VACApp;

/**
 * What is kept of the downloaded offline travel package: the MD5 of the package file, which tells
 * whether the server has a newer one.
 */
public class OfflinePackageStore {

    public static SharedPreferences getPreferences() {
        return VACApp.getApp().getSharedPreferences("offline_package", Context.MODE_PRIVATE);
    }

    public static void saveMd5(String md5) {
        getPreferences().edit().putString("md5", md5).apply();
    }
}
