package devtools;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;

/**
 * What Android does for the app that Robolectric leaves to the test: it starts the manifest's content providers, and
 * it keeps the app's folders between starts.
 */
public final class Host {
    private Host() {}

    public static void installContentProviders(Context context) {
        // The launcher made the app's folders at its first start, under the files dir of that start, which the
        // app's paths keep; Robolectric gives each test a new files dir, so they are made again there.
        new java.io.File(app.api.AppDirectories.offlineDir).mkdirs();
        new java.io.File(app.api.AppDirectories.INSTANCE.getLanguageDir()).mkdirs();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type =
                        (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(type, provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
