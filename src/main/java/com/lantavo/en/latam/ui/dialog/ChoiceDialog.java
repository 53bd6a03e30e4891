/*
 * newInstance puts the values and the isEmail flag into the fragment's arguments, so they survive
 * the fragment being recreated; onCreateDialog reads them back and shows them as a plain list.
 * Tapping an item trims it and starts a mailto or tel intent, which opens a mail app or the
 * dialler with that value. The list closes after each pick.
 */
package com.lantavo.en.latam.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Lets the user pick one of several contact values: a phone number to dial (isEmail 0) or an
 * e-mail address to write to (isEmail 1).
 */
public class ChoiceDialog extends DialogFragment {

    public static ChoiceDialog newInstance(ArrayList<String> values, int isEmail) {
        Bundle args = new Bundle();
        args.putStringArrayList("values", values);
        args.putInt("isEmail", isEmail);
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ArrayList<String> values = requireArguments().getStringArrayList("values");
        int isEmail = requireArguments().getInt("isEmail");
        // A missing list gives an empty dialog rather than a crash.
        String[] items = values == null ? new String[0] : values.toArray(new String[0]);
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> {
                    // trim removes only outer spaces: " 800 123 " becomes "800 123".
                    String value = items[which].trim();
                    if (isEmail == 1) {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value)));
                    } else if (isEmail == 0) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
                    }
                })
                .create();
    }
}
