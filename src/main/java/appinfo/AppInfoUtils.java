package appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed app. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** The version name, or "" when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
