package com.lantavo.en.latam.fragment.creditCard;

import android.view.View;

/** Sets click listeners on views that may be absent. */
final class ClickHelper {

    private ClickHelper() {
    }

    static void bindClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
