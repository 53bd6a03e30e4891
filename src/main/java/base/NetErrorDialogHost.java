package base;

import androidx.fragment.app.DialogFragment;

/** A screen that can show the app's network error dialog. */
public interface NetErrorDialogHost {
    DialogFragment showNetErrorDialog();
}
