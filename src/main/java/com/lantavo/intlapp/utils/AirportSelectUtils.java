package com.lantavo.intlapp.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Starts a screen (an airport picker, for example) for a result and hands the result to a
 * callback, through the headless result fragment of PermissionHelper.
 */
public final class AirportSelectUtils {
    private final PermissionHelper helper;

    private AirportSelectUtils(PermissionHelper helper) {
        this.helper = helper;
    }

    /** Told the result of the screen started for it. */
    public interface AirportSelectCallback extends PermissionHelper.ActivityResultCallback {
    }

    public static AirportSelectUtils fromActivity(FragmentActivity activity) {
        return new AirportSelectUtils(PermissionHelper.fromActivity(activity));
    }

    public static AirportSelectUtils fromFragment(Fragment fragment) {
        return new AirportSelectUtils(PermissionHelper.fromFragment(fragment));
    }

    public void startActivityForResult(Intent intent, int requestCode, PermissionHelper.ActivityResultCallback callback) {
        helper.startActivityForResult(intent, requestCode, callback);
    }
}
