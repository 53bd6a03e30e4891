package com.lantavo.en.latam.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.entity.UserInfo;

/** The signed-in member as the screens ask for it, and the ways to the login and home screens. */
public final class AppHelper {

    private AppHelper() {
    }

    /** Never null: an empty UserInfo when nobody is signed in. */
    public static UserInfo getUserInfo() {
        return LoginUtils.getCurrentUser();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        LoginUtils.saveUser(userInfo, false);
    }

    public static void clearUserInfo() {
        LoginUtils.clearCurrentUser();
    }

    public static boolean isLoggedIn() {
        return LoginUtils.isLoggedIn();
    }

    public static boolean isLogin() {
        return LoginUtils.isLoggedIn();
    }

    public static boolean isGuest() {
        return !LoginUtils.isLoggedIn();
    }

    public static String getUserId() {
        return LoginUtils.getCurrentUser().getUserId();
    }

    /** The key that the member's own stored data is filed under. */
    public static String getUserKey() {
        return LoginUtils.getCurrentUser().getUserId();
    }

    /** True when signed in; otherwise opens the login screen when asked to. */
    public static boolean checkLogin(Context context, boolean goToLogin) {
        return LoginUtils.checkLogin(context, goToLogin);
    }

    public static void openLogin(Context context) {
        LoginUtils.goToLogin(context);
    }

    public static void navigateToLogin(Context context) {
        LoginUtils.goToLogin(context);
    }

    public static void startLogin(Context context, String from) {
        LoginUtils.goToLoginFrom(context, from);
    }

    public static void startMainActivity(Context context, Bundle extras, String from) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("from", from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
