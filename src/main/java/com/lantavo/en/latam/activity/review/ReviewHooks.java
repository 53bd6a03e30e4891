package com.lantavo.en.latam.activity.review;

import android.os.Bundle;

/**
 * The onCreate of AllPhotosActivity hands over here; it runs the activity's own creation.
 */
final class ReviewHooks {

    private ReviewHooks() {
    }

    static void onCreate(AllPhotosActivity activity, Bundle bundle) {
        activity.superOnCreate(bundle);
    }
}
