package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.locale.LanguageManager;

/**
 * Lets the user set the number of pieces of luggage of a limousine ride.
 */
public class DialogLuggage extends DialogFragment {
    private final int[] count = {0};
    private Callback callback;

    public static DialogLuggage newInstance() {
        return new DialogLuggage();
    }

    public DialogLuggage setLuggageCount(int luggageCount) {
        count[0] = Math.max(0, luggageCount);
        return this;
    }

    public DialogLuggage setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        DialogPassenger.addCounter(content, LanguageManager.getString("luggage"), count, 0, 0);
        return new AlertDialog.Builder(requireContext())
                .setView(content)
                .setPositiveButton(LanguageManager.getString("confirm"), (dialog, which) -> {
                    if (callback != null) {
                        callback.onLuggageSelected(count[0]);
                    }
                })
                .create();
    }

    public interface Callback {
        void onLuggageSelected(int luggageCount);
    }
}
