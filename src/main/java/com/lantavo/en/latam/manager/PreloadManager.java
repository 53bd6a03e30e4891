/*
 * Starts up to three startup loads (airport list, boot-up data and language pack), reports
 * onStart, and later reports onCompleted or onCancelled. A SparseArray captured by every listener
 * holds one entry per load still pending, keyed by a scope number. Each success removes its entry
 * and checks for emptiness, while a boot-up or language failure cancels the rest. The public
 * shortcuts differ only in which of the boot-up and language loads they skip.
 */
package com.lantavo.en.latam.manager;

import logging.Logger;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import app.http.HttpTask;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.List;

public class PreloadManager {

    public interface PreloadCallback {
        void onStart();
        void onCompleted();
        void onCancelled();
    }

    /**
     * Cancels every task still pending and then reports onCancelled, only on the first call for a
     * preload. Null placeholders are skipped.
     */
    private static void cancelAll(SparseArray<HttpTask> results, PreloadCallback callback) {
        if (results.indexOfKey(PreloadScope.SCOPE_CANCELLED) >= 0) {
            return;
        }
        try {
            for (int i = 0; i < results.size(); i++) {
                HttpTask task = results.valueAt(i);
                if (task != null && !task.isCancelled()) {
                    task.cancel();
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Logger.d(e.getMessage());
            }
        }
        results.clear();
        results.put(PreloadScope.SCOPE_CANCELLED, null);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /**
     * Once cancelAll has stored its marker the size stays at least one, so successes that arrive
     * after a cancel never report completion.
     */
    private static void notifyWhenEmpty(SparseArray<HttpTask> results, PreloadCallback callback) {
        if (callback != null && results.size() == 0) {
            callback.onCompleted();
        }
    }

    /**
     * Returns the cached nearby airport or, when none is cached, saves and returns the first
     * element of datas. Example: nothing cached and datas [X, Y] saves and returns X; nothing
     * cached and datas null or empty returns null without writing.
     */
    @Nullable
    public static AirportEntity getOrSaveDefaultAirport(@Nullable List<? extends AirportEntity> datas) {
        AirportEntity airport = NearbyAirportCache.getNearbyAirport();
        if ((airport == null) && datas != null && !CollectionUtils2.isEmptyCollection(datas)) {
            Logger.info("保存默认机场");
            airport = datas.get(0);
            NearbyAirportCache.saveAirport(airport);
        }
        return airport;
    }

    public static void preloadAll(final Context context, final PreloadCallback callback) {
        preload(context, true, true, true, true, callback);
    }

    public static void preloadWithoutFlag318(final Context context, final PreloadCallback callback) {
        preload(context, true, true, false, true, callback);
    }

    public static void preloadWithoutFlag366(final Context context, final PreloadCallback callback) {
        preload(context, true, true, true, false, callback);
    }

    /**
     * Keys into the pending-task array: the positive values tag the three loads, and
     * SCOPE_CANCELLED marks a preload that has already been cancelled.
     */
    private static class PreloadScope {
        public static final int SCOPE_318 = 318;
        public static final int SCOPE_348 = 348;
        public static final int SCOPE_366 = 366;
        public static final int SCOPE_CANCELLED = -1;
    }

    public static void preload(Context context, boolean updateAirport,  boolean setDefaultAirport, boolean bootup, boolean language, PreloadCallback callback) {
        // setDefaultAirport alone starts nothing, so with all three load flags false no callback
        // is invoked at all, not even onStart.
        if (!updateAirport && !bootup && !language) {
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        final SparseArray<HttpTask> results = new SparseArray<HttpTask>(3);
        if (updateAirport) {
            final HttpTask airportRequest = AirportManager.updateAirports(context, false, new AirportManager.AirportListCallback() {
                @Override
                public void onSuccess(@Nullable List<? extends AirportEntity> airports) {
                    results.remove(PreloadScope.SCOPE_348);
                    notifyWhenEmpty(results, callback);
                }

                @Override
                public void onAirportsCached(@Nullable List<? extends AirportEntity> loadedAirports) {
                    // If neither the cache nor the loaded list yields an airport,
                    // NearbyAirportCache.initDefaultAirport is called instead.
                    if (setDefaultAirport) {
                        AirportEntity defaultAirport = getOrSaveDefaultAirport(loadedAirports);
                        if (defaultAirport == null) {
                            NearbyAirportCache.initDefaultAirport();
                        }
                    }
                }

                @Override
                public void onError() {
                    // An airport error counts as finished rather than failed: it removes its entry
                    // just like a success and never triggers cancelAll.
                    results.remove(PreloadScope.SCOPE_348);
                    notifyWhenEmpty(results, callback);
                }
            });
            results.put(PreloadScope.SCOPE_348, airportRequest);
        }

        if (bootup) {
            final HttpTask bootUpRequest = BootUpManager.requestBootUp(context, false, new BootUpManager.BootUpCallback() {
                @Override
                public void onResult(boolean changed) {
                    results.remove(PreloadScope.SCOPE_318);
                    notifyWhenEmpty(results, callback);
                }

                @Override
                public void onFailed() {
                    // A boot-up failure cancels the airport request and clears every pending
                    // entry, so the preload ends in onCancelled.
                    cancelAll(results, callback);
                }
            });
            results.put(PreloadScope.SCOPE_318, bootUpRequest);
        }

        if (language) {
            // The language load returns no HttpTask, so a null placeholder is stored; putting it
            // before the call means a listener invoked inside updateLanguagePack still finds the
            // entry to remove.
            results.put(PreloadScope.SCOPE_366, null);
            LanguageManager.updateLanguagePack(context, false, new LanguageManager.LanguageUpdateListener() {
                @Override
                public void onUpdateSuccess() {
                    results.remove(PreloadScope.SCOPE_366);
                    notifyWhenEmpty(results, callback);
                }

                @Override
                public void onUpdateFailed() {
                    cancelAll(results, callback);
                }
            });
        }
    }

}
