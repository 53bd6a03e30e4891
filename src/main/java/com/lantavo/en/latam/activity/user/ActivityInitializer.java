package com.lantavo.en.latam.activity.user;

import android.os.Bundle;

/**
 * Runs the creation of LoginActivity: its onCreate hands over here, and this leads to
 * onCreateTwin, which calls the framework's onCreate.
 */
final class ActivityInitializer {

    private ActivityInitializer() {
    }

    static void initialize(LoginActivity activity, Bundle savedInstanceState) {
        activity.onCreateTwin(savedInstanceState);
    }
}
