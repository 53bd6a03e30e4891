package com.lantavo.intlapp.dpviews.dialogs.close;

import androidx.fragment.app.DialogFragment;

/**
 * The close dialog's fragment; screens use its simple name as the tag of the close dialog they show.
 */
public class CloseDialogFragment extends DialogFragment {
}
