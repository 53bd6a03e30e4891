// Stand-in for the Baidu location / map SDK (com.baidu.location, com.baidu.mapapi), which no registry here
// serves.
// SDKInitializer: the map SDK needs the user's agreement to the privacy terms before initialize.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static volatile boolean agreed;
    private static volatile boolean initialized;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    public static void initialize(Context context) {
        if (!agreed) {
            throw new IllegalStateException("setAgreePrivacy(context, true) must be called before initialize");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
