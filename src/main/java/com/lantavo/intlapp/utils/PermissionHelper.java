/*
 * Routes permission requests and activity results through a result fragment attached to the
 * caller's fragment manager. A single shared instance is returned by fromFragment or fromActivity,
 * and those calls also replace a static weak reference to the manager. Each request method must
 * follow such a call, since it uses the manager stored last. The fragment is found by its tag, or
 * added and committed at once, and the request is then handed to it along with the callback.
 */
package com.lantavo.intlapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.List;

public class PermissionHelper {

    /**
     * Shared by every caller and overwritten by each from* call; weak so the helper does not keep
     * a finished screen's manager in memory.
     */
    private static WeakReference<FragmentManager> managerRef;
    private static PermissionHelper instance;

    private String tag = ResultFragment.class.getSimpleName();
    /**
     * Fixed code used for every permission request made through this helper.
     */
    private int requestCode = 100;

    private PermissionHelper() {
    }


    public static boolean hasPermission(Context context, final String permission) {
        // Checks only whether the permission is already granted and never prompts.
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static PermissionHelper fromFragment(Fragment fragment) {
        // Uses the child manager, so the result fragment lives inside the given fragment rather
        // than the activity.
        managerRef = new WeakReference<>(fragment.getChildFragmentManager());
        return getInstance();
    }

    public static PermissionHelper fromActivity(FragmentActivity fragmentActivity) {
        managerRef = new WeakReference<>(fragmentActivity.getSupportFragmentManager());
        return getInstance();
    }

    /**
     * Lazily creates the singleton; synchronized so concurrent first calls create only one
     * instance.
     */
    private static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public ResultFragment getResultFragment(FragmentManager fragmentManager) {
        // Reuses the fragment already attached under this tag, so repeated requests go to a single
        // result fragment per manager.
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new ResultFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, tag);
            // Committed synchronously so the fragment is attached before the request is forwarded
            // to it.
            transaction.commitNowAllowingStateLoss();
        }
        return fragment;
    }


    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        FragmentManager fragmentManager = managerRef.get();
        // If the manager has been garbage-collected the request is dropped and the callback is
        // never called.
        if (fragmentManager != null) {
            ResultFragment resultFragment = getResultFragment(fragmentManager);
            resultFragment.requestMultiplePermissions(permissions, requestCode, callback);
        }
    }

    public void startActivityForResult(Intent intent, int code, ActivityResultCallback callback) {
        FragmentManager fragmentManager = managerRef.get();
        if (fragmentManager != null) {
            ResultFragment resultFragment = getResultFragment(fragmentManager);
            // Passes the caller's own request code, unlike the permission paths, which always use
            // requestCode.
            resultFragment.startActivityWithListener(intent, code, callback);
        }
    }

    public void requestSinglePermission(String permission, SinglePermissionCallback callback) {
        FragmentManager fragmentManager = managerRef.get();
        if (fragmentManager != null) {
            ResultFragment resultFragment = getResultFragment(fragmentManager);
            resultFragment.requestSinglePermission(permission, requestCode, callback);
        }
    }

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface PermissionCallback {
        void onPermissionGranted(List<String> permissions);

        void onPermissionDenied(List<String> permissions);
    }

    public interface SinglePermissionCallback {
        void onResult(boolean granted);
    }
}
