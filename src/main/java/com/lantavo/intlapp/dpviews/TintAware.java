package com.lantavo.intlapp.dpviews;

import android.content.Context;

/**
 * A view that re-applies its tint (text or background) on request, e.g. when the card theme changes.
 */
public interface TintAware {

    void applyTint(Context context, boolean isBackground);
}
