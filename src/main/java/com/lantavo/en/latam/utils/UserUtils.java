package com.lantavo.en.latam.utils;

import android.content.Context;

import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity;

/**
 * The signed-in user and the way to the login screen; see {@link LoginUtils}.
 */
public final class UserUtils {
    private UserUtils() {
    }

    /** The result of a password login. */
    public abstract static class LoginCallback {
        public abstract void onSuccess(LoginUserInfoEntity loginEntity);

        /** The backend refused the login; message is its note. */
        public void onFailure(String message) {
        }

        public void onError(Exception error) {
        }
    }

    public static String getUserId() {
        return LoginUtils.getUserId2();
    }

    public static UserInfo getUserInfo() {
        return LoginUtils.getCurrentUser();
    }

    public static boolean isLoggedIn() {
        return LoginUtils.isLoggedIn();
    }

    /** Logs in with an account name and password, showing the loading dialog when asked. */
    public static void login(Context context, String account, String password, boolean showLoading, final LoginCallback callback) {
        HttpCallBack.CallBackBuilder builder = HttpCallBack.CallBackBuilder.create(context).setShowDialog(showLoading);
        LoginUtils.loginByIdentity(builder, account, password, null, null, new LoginUtils.LoginCallback() {
            @Override
            public void onSuccess(LoginUserInfoEntity loginUserInfo) {
                if (callback != null) {
                    callback.onSuccess(loginUserInfo);
                }
            }

            @Override
            public void onError(BaseResponseEntity<?> response, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onException(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    public static void goToLogin(Context context) {
        LoginUtils.goToLogin(context);
    }

    public static void startLogin(Context context) {
        LoginUtils.goToLogin(context);
    }

    public static void toLogin(Context context) {
        LoginUtils.goToLogin(context);
    }

    /** Opens the login screen, telling it where the user came from. */
    public static void toLogin(Context context, String from) {
        LoginUtils.goToLoginFrom(context, from);
    }

    /** Forgets the signed-in user on this device. */
    public static void clearState() {
        LoginUtils.clearCurrentUser();
    }

    public static void logout(Context context) {
        LoginUtils.logout();
    }
}
