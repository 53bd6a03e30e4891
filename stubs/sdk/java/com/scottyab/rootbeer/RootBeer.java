// Stand-in for RootBeer (com.scottyab:rootbeer-lib), which no registry here serves.
// Only the members the app calls: the constructor and isRooted().
package com.scottyab.rootbeer;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class RootBeer {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"
    };

    private final Context context;

    public RootBeer(Context context) {
        this.context = context;
    }

    /** Rooted when the build is signed with test keys or an su binary is present. */
    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
