package com.lantavo.en.latam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.PermissionHelper;

import util.ActivityResults;

/**
 * Opens the login page for a result, and runs the after-login flow on that result.
 */
public class LoginHelper {

    private static final int REQUEST_LOGIN = 0x1001;

    public static void startLoginForResult(Context context, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, LoginActivityV2.class), requestCode);
        }
    }

    public static void launch(Activity activity, int requestCode) {
        startLoginForResult(activity, requestCode);
    }

    /**
     * Opens the login page and hands its result to the callback: "bundle_dufrysuccess" tells
     * whether the member is logged in when it closes. A logged-in member gets the result at once,
     * unless forceLogin asks for a new login.
     */
    public static void login(FragmentActivity activity, boolean forceLogin, ActivityResults.ActivityResultCallback callback) {
        if (!forceLogin && LoginUtils.isLoggedIn()) {
            callback.onActivityResult(REQUEST_LOGIN, Activity.RESULT_OK, loginResult());
            return;
        }
        PermissionHelper.fromActivity(activity).startActivityForResult(new Intent(activity, LoginActivityV2.class), REQUEST_LOGIN,
                (requestCode, resultCode, data) -> callback.onActivityResult(requestCode, resultCode, loginResult()));
    }

    private static Intent loginResult() {
        return new Intent().putExtra("bundle_dufrysuccess", LoginUtils.isLoggedIn());
    }

    /** After a login: the cards are loaded and saved, then the member lands on the next page. */
    public static void handleLoginResult(Activity activity, Intent data, MyProgressDialog progressDialog) {
        LoginActivityV2.startLoginFlow(activity, progressDialog);
    }
}
