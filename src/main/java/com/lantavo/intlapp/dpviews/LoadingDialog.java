package com.lantavo.intlapp.dpviews;

import android.content.Context;

/**
 * A loading dialog with an optional message under the progress bar.
 */
public class LoadingDialog extends MyProgressDialog {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        setMessage(message);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void showLoading() {
        show();
    }
}
