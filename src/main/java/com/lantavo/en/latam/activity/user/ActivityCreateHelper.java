package com.lantavo.en.latam.activity.user;

import android.os.Bundle;

/**
 * Runs the creation of {@link PasswordChangeActivity}: its onCreate hands over here, and this runs
 * the base onCreate.
 */
final class ActivityCreateHelper {

    private ActivityCreateHelper() {
    }

    static void initialize(PasswordChangeActivity activity, Bundle savedInstanceState) {
        activity.onCreateTwin(savedInstanceState);
    }
}
