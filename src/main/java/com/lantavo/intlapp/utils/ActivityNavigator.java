package com.lantavo.intlapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts activities by class, with optional extras, and starts them for a result whose callback
 * gets the answer. The many names are the ones the screens use; each pair of (class) and
 * (class, extras) forms does the same thing.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Starts clsActivity. A null bundle adds no extras. From a non-activity context the new
     * activity gets its own task (IntentHelper's launch flags).
     */
    public static void start(Context context, Class<?> clsActivity, Bundle bundle) {
        IntentHelper.openActivityWithBundle(context, clsActivity, bundle);
    }

    public static void start(Context context, Class<?> clsActivity) {
        start(context, clsActivity, null);
    }

    public static void startActivity(Context context, Class<?> clsActivity) {
        start(context, clsActivity, null);
    }

    public static void startActivity(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void startWithBundle(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void startActivityWithExtras(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void startActivityWithBundle(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void startWithExtras(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void navigate(Context context, Class<?> clsActivity) {
        start(context, clsActivity, null);
    }

    public static void navigate(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void navigateTo(Context context, Class<?> clsActivity) {
        start(context, clsActivity, null);
    }

    public static void navigateWithExtras(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void launch(Context context, Class<?> clsActivity) {
        start(context, clsActivity, null);
    }

    public static void launchWithExtras(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    public static void open(Context context, Class<?> clsActivity, Bundle bundle) {
        start(context, clsActivity, bundle);
    }

    /**
     * Opens url in an outside viewer.
     */
    public static void openUrl(Context context, String url) {
        IntentHelper.openUrl(context, url);
    }

    /**
     * Starts clsActivity for a result; the callback gets requestCode, the result code and the
     * returned data.
     */
    public static void startForResult(FragmentActivity activity, Class<?> clsActivity, Bundle bundle, int requestCode,
                                      ActivityResultHelper.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, clsActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        AirportSelectUtils.fromActivity(activity).startActivityForResult(intent, requestCode, callback);
    }

    public static void startForResult(FragmentActivity activity, Class<?> clsActivity, int requestCode,
                                      ActivityResultHelper.ActivityResultCallback callback) {
        startForResult(activity, clsActivity, null, requestCode, callback);
    }

    public static void startActivityForResult(FragmentActivity activity, Class<?> clsActivity, Bundle bundle, int requestCode,
                                              ActivityResultHelper.ActivityResultCallback callback) {
        startForResult(activity, clsActivity, bundle, requestCode, callback);
    }

    public static void startForResultWithBundle(FragmentActivity activity, Class<?> clsActivity, Bundle bundle, int requestCode,
                                                ActivityResultHelper.ActivityResultCallback callback) {
        startForResult(activity, clsActivity, bundle, requestCode, callback);
    }

    /**
     * Finishes activity with RESULT_OK and bundle as the returned extras.
     */
    public static void finishWithResult(Activity activity, Bundle bundle) {
        Intent data = new Intent();
        if (bundle != null) {
            data.putExtras(bundle);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void goTo(Activity activity, Bundle bundle) {
        finishWithResult(activity, bundle);
    }
}
