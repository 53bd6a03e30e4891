package com.lantavo.intlapp.dpviews.dialogs.base;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * Base of the view library's dialog fragments: an AppCompat dialog fragment.
 */
public class CompatDialogFragment extends AppCompatDialogFragment {
}
