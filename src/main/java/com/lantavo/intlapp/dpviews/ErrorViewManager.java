package com.lantavo.intlapp.dpviews;

import android.content.Context;

/**
 * Builds the app's loading and error layer ({@link LoadMaster}) with the factory the app
 * registers at start, or the plain one.
 */
public final class ErrorViewManager {

    /** Builds a loading layer for a context. */
    public interface Factory {
        LoadMaster create(Context context);
    }

    private static final ErrorViewManager INSTANCE = new ErrorViewManager();

    private Factory factory;

    private ErrorViewManager() {
    }

    public static ErrorViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Factory factory) {
        this.factory = factory;
    }

    public LoadMaster create(Context context) {
        return factory != null ? factory.create(context) : new LoadMaster(context);
    }
}
