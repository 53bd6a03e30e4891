/*
 * Static helpers for dialogs: sizing a dialog window, null-tolerant show and dismiss calls for
 * plain dialogs and dialog fragments, and showing the no-internet dialog fragment.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lantavo.intlapp.dpviews.dialogs.DialogInternet;
import com.lantavo.intlapp.utils.PixelUtils;

public class DialogUtils {

    /**
     * Make a dialog use 85% of the current screen width, with a transparent background.
     * @param context The current context
     * @param window The current window (can be dialog's)
     */
    public static void setDialogWidth(Context context, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is truncated to an int, so a 1080 px screen gives 918 px; the height wraps the
        // content.
        window.setLayout((int) (PixelUtils.getScreenWidth(context)* 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void dismissDialog(Dialog dialog) {
        // Null dialogs are ignored, so callers need not check before showing or dismissing.
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    public static void dismissFragment(DialogFragment dialog) {
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Dialog dialog) {
        if(dialog!=null) {
            dialog.show();
        }
    }


    public static DialogInternet showInternetDialog(FragmentManager manager) {
        DialogInternet internetDialog = new DialogInternet();
        // The simple class name is used as the fragment tag, and the instance is returned so the
        // caller can dismiss it later.
        internetDialog.show(manager, DialogInternet.class.getSimpleName());
        return internetDialog;
    }
}
