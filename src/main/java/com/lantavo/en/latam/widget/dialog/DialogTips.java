package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.locale.LanguageManager;

/**
 * Shows a message with an icon and one button that closes it.
 */
public class DialogTips extends DialogFragment {
    @DrawableRes
    private int imageRes;
    private String message;

    public static DialogTips newInstance() {
        return new DialogTips();
    }

    public DialogTips setImageRes(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public DialogTips setMessage(String message) {
        this.message = message;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(LanguageManager.getString("ok"), (dialog, which) -> dialog.dismiss());
        if (imageRes != 0) {
            builder.setIcon(imageRes);
        }
        return builder.create();
    }
}
