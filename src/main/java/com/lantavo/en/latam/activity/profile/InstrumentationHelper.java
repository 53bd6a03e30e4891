package com.lantavo.en.latam.activity.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs parts of {@link OfflineDownloadActivity}: its onCreate hands over here (this runs the base
 * onCreate), and its title-bar button is inflated here.
 */
final class InstrumentationHelper {

    private InstrumentationHelper() {
    }

    static void onCreate(OfflineDownloadActivity activity, Bundle savedInstanceState) {
        activity.onCreateBase(savedInstanceState);
    }

    static View inflate(LayoutInflater inflater, int layoutId, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(layoutId, root, attachToRoot);
    }
}
