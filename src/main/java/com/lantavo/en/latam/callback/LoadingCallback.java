package com.lantavo.en.latam.callback;

import android.content.Context;

/**
 * A ResponseCallback that shows the loading dialog while the request runs when showLoading is set.
 */
public abstract class LoadingCallback<T> extends ResponseCallback<T> {

    public LoadingCallback(Context context, boolean showLoading) {
        super(context, showLoading);
    }
}
