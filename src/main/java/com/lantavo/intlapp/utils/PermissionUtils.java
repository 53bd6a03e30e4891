package com.lantavo.intlapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

/**
 * 权限工具
 */
public class PermissionUtils {

    /**
     * 此权限是否已授权
     *
     * @param context    上下文
     * @param permission 权限
     * @return true 已开通此权限 false 未开通此权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Only checks the current grant and never requests the permission.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否开启悬浮窗权限
     *
     * @return 有开启返回true
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean canDrawOverlays() {
        // Uses the application context from AppContextHolder. Callers must check for API 23 first,
        // since Settings.canDrawOverlays doesn't exist earlier.
        return Settings.canDrawOverlays(AppContextHolder.getContext());
    }
}
