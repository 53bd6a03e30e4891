package dialogs;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.lantavo.intlapp.dpviews.MyProgressDialog;

/**
 * Shows and closes dialogs, doing nothing for a missing one.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void show(MyProgressDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(MyProgressDialog dialog) {
        hideDialog(dialog);
    }

    public static void hideDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog fragment if it is showing. */
    public static void hideFragment(DialogFragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
