package com.lantavo.en.latam.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.locale.LanguageManager;

/**
 * Lets the user pick a departure time period for a flight search. A period reads
 * "HH:mm - HH:mm"; callers split it at "-" into the start and end time.
 */
public class DialogTimePeriods extends DialogFragment {
    private static final String[] PERIODS = {
            "00:00 - 06:00", "06:00 - 12:00", "12:00 - 18:00", "18:00 - 23:59"
    };

    private String selectedPeriod;
    private TimePeriodListener listener;

    public static DialogTimePeriods newInstance() {
        return new DialogTimePeriods();
    }

    /**
     * The period shown as checked when the dialog opens; null or unknown checks none.
     */
    public DialogTimePeriods setSelectedPeriod(String period) {
        this.selectedPeriod = period;
        return this;
    }

    public DialogTimePeriods setOnPeriodSelectedListener(TimePeriodListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int checked = -1;
        for (int i = 0; i < PERIODS.length; i++) {
            if (PERIODS[i].equals(selectedPeriod)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(LanguageManager.getString("transport_departure_time"))
                .setSingleChoiceItems(PERIODS, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onTimePeriodSelected(PERIODS[which]);
                    }
                })
                .create();
    }

    public interface TimePeriodListener {
        void onTimePeriodSelected(String period);
    }
}
