package com.lantavo.intlapp.dpviews;

/**
 * Gives loading pages the style registered for them with {@link LoadingDialogManager}.
 */
public final class LoadingStyleManager {

    private static final LoadingStyleManager INSTANCE = new LoadingStyleManager();

    private LoadingStyleManager() {
    }

    public static LoadingStyleManager getInstance() {
        return INSTANCE;
    }

    public MyProgressDialog.DialogStyle getLoadingStyle() {
        return LoadingDialogManager.getInstance().getLoadingStyle();
    }
}
