package com.lantavo.en.latam.activity.review;

import android.os.Bundle;
import android.view.View;

/**
 * The creation and click wiring ReviewDetailActivity hands over: creation runs the activity's own
 * onCreate, and a click listener is set on a view when there is one.
 */
final class ReviewUtils {

    private ReviewUtils() {
    }

    static void onCreateActivity(ReviewDetailActivity activity, Bundle savedInstanceState) {
        activity.onCreateBase(savedInstanceState);
    }

    static void bindClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
