/*
 * A retained fragment that issues permission requests and startActivityForResult calls, then
 * routes their results to callbacks stored by request code. Each callback is removed when its
 * result arrives, so it runs once. An activity result with no stored callback goes to
 * fallbackListener. Failing that, when waitingForResult is set, the result is stored in resultCode
 * and resultData and threads waiting on this fragment's monitor are woken. onPause and onResume
 * each run one pending action when its flag is set.
 */
package com.lantavo.intlapp.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultFragment extends Fragment {

    /**
     * Keyed by request code. Reusing a code before its result arrives replaces the earlier
     * callback.
     */
    private Map<Integer, PermissionHelper.ActivityResultCallback> activityResultListeners = new HashMap<>();
    private Map<Integer, PermissionHelper.PermissionCallback> multiPermissionListeners = new HashMap<>();
    private Map<Integer, PermissionHelper.SinglePermissionCallback> singlePermissionListeners = new HashMap<>();
    private PermissionHelper.ActivityResultCallback fallbackListener;

    public int resultCode;
    public Intent resultData;
    boolean waitingForResult;
    Runnable resumeAction;
    Runnable pauseAction;
    boolean resumeActionPending = false;
    boolean pauseActionPending = false;

    /**
     * hasPermission comes before the && on checkFlag, so every permission is checked. The request
     * is sent only when at least one is missing, and it includes every listed permission.
     */
    public void requestMultiplePermissions(@NonNull final String[] permissions, int requestCode, PermissionHelper.PermissionCallback callback) {
        boolean checkFlag = true;
        for (int i = 0; i < permissions.length; i++) {
            checkFlag = PermissionHelper.hasPermission(getContext(), permissions[i]) && checkFlag;
        }
        if (!checkFlag) {
            multiPermissionListeners.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        } else {
            callback.onPermissionDenied(Arrays.asList(permissions));
        }
    }

    /**
     * When the permission is already granted, the callback runs immediately with true and no
     * dialog appears.
     */
    public void requestSinglePermission(@NonNull final String permission, int requestCode, PermissionHelper.SinglePermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            singlePermissionListeners.put(requestCode, callback);
            requestPermissions(new String[]{permission}, requestCode);
        } else {
            callback.onResult(true);
        }
    }

    public void startActivityWithListener(Intent intent, int requestCode, PermissionHelper.ActivityResultCallback callback) {
        activityResultListeners.put(requestCode, callback);
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the platform gives when the request is interrupted,
        // dispatches nothing and leaves the callbacks stored.
        if (grantResults.length > 0) {
            List<String> permissionsDenied = new ArrayList<>();
            List<String> permissionsGranted = new ArrayList<>();
            // Stays true only if every entry is granted. For example, {GRANTED, DENIED} gives
            // false.
            boolean singleStateGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionsDenied.add(permissions[i]);
                    singleStateGranted = false;
                } else {
                    permissionsGranted.add(permissions[i]);
                }
            }
            // Both maps are cleared for this code, so a code used by both kinds of request
            // notifies both callbacks.
            PermissionHelper.PermissionCallback multiCallback = multiPermissionListeners.remove(requestCode);
            PermissionHelper.SinglePermissionCallback singleCallback = singlePermissionListeners.remove(requestCode);
            if (singleCallback != null) {
                singleCallback.onResult(singleStateGranted);
            }
            if (multiCallback != null) {
                multiCallback.onPermissionGranted(permissionsDenied);
                multiCallback.onPermissionDenied(permissionsGranted);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.ActivityResultCallback listener = activityResultListeners.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        } else if (this.fallbackListener != null) {
            fallbackListener.onActivityResult(requestCode, resultCode, data);
        } else if(waitingForResult) {
            // Stored before notifyAll so a thread woken from wait() on this fragment reads the
            // result. The flag is cleared so a later result is not stored again.
            this.resultCode = resultCode;
            this.resultData = data;
            waitingForResult = false;
            synchronized (this) {
                notifyAll();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the callback maps, across configuration changes of its
        // activity.
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared before running, so the action may set it again for the next pause.
        // pauseAction must be non-null whenever the flag is set.
        if (pauseActionPending) {
            pauseActionPending = false;
            pauseAction.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same pattern as onPause. resumeAction must be non-null whenever resumeActionPending is
        // true.
        if (resumeActionPending) {
            resumeActionPending = false;
            resumeAction.run();
        }
    }
}
