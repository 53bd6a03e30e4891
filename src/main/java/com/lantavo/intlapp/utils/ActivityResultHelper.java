package com.lantavo.intlapp.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Callback types for results of started activities and runtime permissions, and a small entry
 * point to request a permission from an activity. Results are routed through the retained
 * ResultFragment (see PermissionHelper and AirportSelectUtils).
 */
public final class ActivityResultHelper {

    private final FragmentActivity activity;

    private ActivityResultHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ActivityResultHelper with(FragmentActivity activity) {
        return new ActivityResultHelper(activity);
    }

    /**
     * Asks for one permission. If it is already held the callback gets true at once.
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        PermissionHelper.fromActivity(activity).requestSinglePermission(permission, callback::onResult);
    }

    /**
     * Receives the result of an activity started for a result.
     */
    public interface ActivityResultCallback extends AirportSelectUtils.AirportSelectCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Same as ActivityResultCallback, for lambdas.
     */
    public interface OnResultListener extends ActivityResultCallback {
    }

    /**
     * Same as ActivityResultCallback, for screens that pick a value and return it.
     */
    public interface RequestCallBack extends ActivityResultCallback {
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }
}
