package com.lantavo.en.latam.utils;

import androidx.annotation.Nullable;

/**
 * Loads texts from the backend for a screen.
 */
public class ApiHelper {

    /** Receives a loaded text; null when there is none. */
    public interface TextCallback {
        void onText(@Nullable CharSequence text);
    }
}
