package com.lantavo.en.latam.utils;

import android.content.Context;

import com.lantavo.en.latam.VACApp;

/**
 * Gives the application context to code that has no context of its own.
 */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return VACApp.getApp().getApplicationContext();
    }
}
