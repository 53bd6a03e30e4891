/*
 * Detects a repeated click on a View by storing the last click time, in milliseconds, as a tag
 * under ResourceIds.quick_click and comparing the current time with it.
 */
package com.lantavo.intlapp.utils;

import android.view.View;

import logging.Logger;

public final class TripRepository {
    /**
     * 判断view是否在指定间隔时间内被重复点击。
     *
     * @param view       需要设置点击间隔时间的view
     * @param intervalMs 间隔时间
     * @return 本次点击是否过快
     */
    public static boolean isRapidClick(View view, long intervalMs) {
        long currentTimeMillis = System.currentTimeMillis();
        Object lastClickMillis = view.getTag(ResourceIds.quick_click);
        if (lastClickMillis == null) {
            // 首次点击，记录当前时间，然后响应点击事件
            view.setTag(ResourceIds.quick_click, currentTimeMillis);
            return false;
        }

        // setTag boxed the stored time as a Long, so this cast unboxes it. Example: last click at
        // 1000, now at 1300, intervalMs 500; 300 < 500, so the click counts as rapid.
        boolean isRapidClick = currentTimeMillis - (long) lastClickMillis < intervalMs;
        // The time is stored even for a rapid click, so a steady stream of fast taps keeps being
        // reported as rapid until a pause of at least intervalMs.
        view.setTag(ResourceIds.quick_click, currentTimeMillis);

        Logger.info("上次点击时间与本次点击时间间隔为: " + (currentTimeMillis - (long) lastClickMillis)
                + ", 是否响应点击: " + !isRapidClick);

        return isRapidClick;
    }
}
