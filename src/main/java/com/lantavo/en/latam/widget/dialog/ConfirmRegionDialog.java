/*
 * Builds a three-button AlertDialog from language-pack strings and sends every button through one
 * helper that hands a fixed code to the listener set before showing. newInstance and the chaining
 * setter are meant to be called in that order; without a listener the dialog simply closes itself.
 */
package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.locale.LanguageManager;

/**
 * Asks whether the membership belongs to another region. "Switch region" reports 406, "Current
 * region" reports 407, "Cancel" reports 0; the listener dismisses the dialog.
 */
public class ConfirmRegionDialog extends DialogFragment {
    /**
     * A plain field, not kept in the fragment's arguments, so a dialog the system recreates after
     * a configuration change has no listener and falls back to dismissing.
     */
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDialogClick(DialogFragment dialog, int which);
    }

    public static ConfirmRegionDialog newInstance() {
        return new ConfirmRegionDialog();
    }

    public ConfirmRegionDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(LanguageManager.getString("diff_region_helpText_title1"))
                .setMessage(LanguageManager.getString("diff_region_helpText_value1"))
                .setPositiveButton(LanguageManager.getString("dev_another_region_prompt1"), (dialog, which) -> onButton(406))
                .setNegativeButton(LanguageManager.getString("dev_current_region"), (dialog, which) -> onButton(407))
                .setNeutralButton(LanguageManager.getString("cancel"), (dialog, which) -> onButton(0))
                .create();
    }

    /**
     * Only the listener path passes the code on; with no listener the tap still ends the dialog
     * rather than doing nothing.
     */
    private void onButton(int which) {
        if (listener != null) {
            listener.onDialogClick(this, which);
        } else {
            dismiss();
        }
    }
}
