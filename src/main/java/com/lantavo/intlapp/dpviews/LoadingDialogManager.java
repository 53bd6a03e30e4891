package com.lantavo.intlapp.dpviews;

/**
 * Holds the looks the app gives its loading views: the first style for the loading dialog,
 * the second for loading pages.
 */
public final class LoadingDialogManager {

    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    private MyProgressDialog.DialogStyle dialogStyle;
    private MyProgressDialog.DialogStyle loadingStyle;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void setStyles(MyProgressDialog.DialogStyle dialogStyle, MyProgressDialog.DialogStyle loadingStyle) {
        this.dialogStyle = dialogStyle;
        this.loadingStyle = loadingStyle;
    }

    public MyProgressDialog.DialogStyle getDialogStyle() {
        return dialogStyle;
    }

    public MyProgressDialog.DialogStyle getLoadingStyle() {
        return loadingStyle;
    }
}
