package com.lantavo.en.latam.activity.profile;

import android.os.Bundle;

/**
 * Runs the FAQ screen's creation: FAQsActivity.onCreate hands its saved state here, and the
 * activity's base onCreate (layout, title bar, views, data) runs with it.
 */
final class FAQsStateHelper {

    private FAQsStateHelper() {
    }

    static void attach(FAQsActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }
}
