/*
 * Holds one optional LoadingViewCustomizer in a singleton; code that builds a loading view can
 * fetch it and hand it the view, its progress bar and its tip text.
 */
package com.lantavo.intlapp.dpviews;

import android.view.View;
import android.widget.TextView;

/** An optional hook that adjusts each loading view after it is inflated. */
public class LoadingViewConfig {
    private static final LoadingViewConfig INSTANCE = new LoadingViewConfig();

    public interface LoadingViewCustomizer {
        void customize(View loadingView, LoadingProgressBar progressBar, TextView tipView);
    }

    /**
     * Null until setLoadingViewCustomizer is called, so callers must check it before use; a later
     * call replaces the earlier customizer.
     */
    private LoadingViewCustomizer loadingViewCustomizer;

    public static LoadingViewConfig getInstance() {
        return INSTANCE;
    }

    public LoadingViewCustomizer getLoadingViewCustomizer() {
        return loadingViewCustomizer;
    }

    public void setLoadingViewCustomizer(LoadingViewCustomizer customizer) {
        this.loadingViewCustomizer = customizer;
    }
}
