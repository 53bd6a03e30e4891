package data;

import android.content.Context;

/**
 * Where data is loaded from: the loader of the language pack, and the request settings
 * (context, cache use, loading dialog) of the region-scoped requests.
 */
public final class DataCenter {
    private DataCenter() {
    }

    /** Loads one kind of data (see {@code locale.LocaleStrings.Listener#createTranslationLoader}). */
    public interface Loader<T> {
    }

    /** The settings of a region-scoped request. */
    public static class RegionRepository {
        private final Context context;
        private boolean useCache = true;
        private boolean showDialog = true;

        private RegionRepository(Context context) {
            this.context = context;
        }

        public static RegionRepository with(Context context) {
            return new RegionRepository(context);
        }

        public static RegionRepository getBean(Context context) {
            return new RegionRepository(context);
        }

        public RegionRepository setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public RegionRepository setShowdialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public boolean isUseCache() {
            return useCache;
        }

        public boolean isShowDialog() {
            return showDialog;
        }
    }
}
