/*
 * Static pass-through to ToastUtils.show with the text unchanged; no instances are made.
 */
package com.lantavo.intlapp.dpviews;

import com.lantavo.intlapp.utils.ToastUtils;

/**
 * Shows a short toast.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        ToastUtils.show(text);
    }
}
