// Stand-in for the Google Places SDK's autocomplete widget (com.google.android.libraries.places), whose served
// versions (6.x) no longer have these classes.
// Places: the SDK must be initialized with an API key before the autocomplete widget can be used.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static volatile String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
