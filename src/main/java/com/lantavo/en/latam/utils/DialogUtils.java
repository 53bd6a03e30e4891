package com.lantavo.en.latam.utils;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;

/**
 * The app's message dialogs (one close button), and closing loading dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static LacDialogClose showCloseDialog(CloseDialogConfig.Builder builder, FragmentManager manager,
                                                 String tag) {
        return UIHelper.showCloseDialogNoListener(builder, manager, tag);
    }

    public static LacDialogClose showCloseDialog(CloseDialogConfig.Builder builder,
                                                 View.OnClickListener listener, FragmentManager manager,
                                                 String tag) {
        return UIHelper.showCloseDialog(builder, listener, manager, tag);
    }

    /** Shows the message with an OK button. */
    public static LacDialogClose showMessage(FragmentManager manager, CharSequence message) {
        return UIHelper.showErrorDialog(manager, message);
    }

    public static LacDialogClose showMessageDialog(FragmentManager manager, CharSequence message) {
        return showMessage(manager, message);
    }

    public static LacDialogClose showTips(FragmentManager manager, CharSequence tips) {
        return showMessage(manager, tips);
    }

    public static LacDialogClose showNoteDialog(FragmentManager manager, CharSequence note) {
        return showMessage(manager, note);
    }

    /** The server or the connection failed: says which. */
    public static void showNetworkErrorDialog(FragmentManager manager) {
        UIHelper.showNetworkAwareErrorDialog(manager);
    }

    /** There is no connection. */
    public static void showNoNetworkDialog(FragmentManager manager) {
        UIHelper.showUnavailableDialog(manager);
    }

    public static void dismiss(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog, ignoring a window that is already gone. */
    public static void dismissSafely(LoadingDialog dialog) {
        try {
            dismiss(dialog);
        } catch (IllegalArgumentException e) {
            // the activity's window was already removed
        }
    }

    /** Opens the add-card screen for a result; the callback gets its result. */
    public static void startAddCardForResult(androidx.fragment.app.FragmentActivity activity, int requestCode,
                                             com.lantavo.intlapp.utils.ActivityResultHelper.ActivityResultCallback callback) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, "com.lantavo.en.latam.activity.payment.PaymentCardAddActivity");
        com.lantavo.intlapp.utils.AirportSelectUtils.fromActivity(activity).startActivityForResult(intent, requestCode, callback);
    }

    /**
     * Opens the lounge order that was just placed (paid: nothing is left to pay; else its details
     * screen offers the payment).
     */
    public static void show(android.app.Activity activity, String orderNo, String from, boolean paid) {
        com.lantavo.en.latam.activity.airportservice.AsLoungeOrderDetailsActivity.start(activity, orderNo);
    }

    /** Opens the payment-method screen for an existing order: its number, the calling screen (from) and whether it costs nothing. */
    public static void payOrder(android.app.Activity activity, String orderNo, String from, boolean noCost) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("from", from);
        bundle.putBoolean("noCost", noCost);
        android.content.Intent intent = new android.content.Intent().setClassName(activity, "com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
