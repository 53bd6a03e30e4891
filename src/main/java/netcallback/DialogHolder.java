/*
 * Shows or dismisses the wrapped Dialog only when its showing state needs the change, so repeated
 * calls do nothing. A null dialog makes both calls do nothing.
 */
package netcallback;

import android.app.Dialog;

/** A ProgressController over a Dialog. */
public class DialogHolder implements ProgressController {
    private final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
