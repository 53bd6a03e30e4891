/*
 * Returns the cached app area code, falling back to "latam" when no area is cached or its code is
 * empty.
 */
package com.lantavo.en.latam.utils;

import android.text.TextUtils;

import com.lantavo.en.latam.net.entity.AppAreaEntity;
import com.lantavo.en.latam.paperutil.AppAreaCache;

public class AreaUtils {
    public static String getAreaCode() {
        AppAreaEntity entity = AppAreaCache.getAppArea();
        return entity != null && !TextUtils.isEmpty(entity.getAreaCode()) ? entity.getAreaCode() :"latam";
    }
}
