/*
 * Shows a year and month picker as a dialog fragment and reports the chosen pair to a listener.
 * The chained setters only store texts, the starting year and month, the top year and the listener
 * in fields. onCreateView reads those fields when it builds the view, so they must be set before
 * the dialog is shown. The year wheel starts at the current year, and the month wheel's lowest
 * month follows the chosen year, so a month already past cannot be picked.
 */
package com.lantavo.intlapp.dpviews.dialogs.date;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lantavo.intlapp.dpviews.LayoutIds;
import com.lantavo.intlapp.dpviews.ViewIds;

import java.util.Calendar;

/**
 * Year and month picker, from the current month up to the maximum year. A year or month of -1 (or
 * one out of range) starts the picker at the current month.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }

    private CharSequence title;
    private CharSequence monthText;
    private CharSequence yearText;
    private CharSequence cancelText;
    private CharSequence confirmText;
    /**
     * Starting year and month; -1 means not given, and a pair before the current month or past the
     * top year is treated the same way.
     */
    private int year = -1;
    private int month = -1;
    /**
     * Highest year the year wheel offers, unless it is below the current year.
     */
    private int maxYear = 3000;
    private OnDateSetListener listener;

    public static DatePickerDialog newInstance() {
        return new DatePickerDialog();
    }

    public DatePickerDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DatePickerDialog setMonthText(CharSequence monthText) {
        this.monthText = monthText;
        return this;
    }

    public DatePickerDialog setYearText(CharSequence yearText) {
        this.yearText = yearText;
        return this;
    }

    public DatePickerDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DatePickerDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DatePickerDialog setYear(int year) {
        this.year = year;
        return this;
    }

    public DatePickerDialog setMonth(int month) {
        this.month = month;
        return this;
    }

    public DatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public DatePickerDialog setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_year_month_ok_cancel, container, false);
        TextView titleView = view.findViewById(ViewIds.tv_dialog_title);
        titleView.setText(title);
        ((TextView) view.findViewById(ViewIds.tv_month_title)).setText(monthText);
        ((TextView) view.findViewById(ViewIds.tv_year_title)).setText(yearText);
        Button cancelButton = view.findViewById(ViewIds.dialog_cancelbtn);
        Button okButton = view.findViewById(ViewIds.dialog_okbtn);
        cancelButton.setText(cancelText);
        okButton.setText(confirmText);
        final NumberPicker yearPicker = view.findViewById(ViewIds.year);
        final NumberPicker monthPicker = view.findViewById(ViewIds.month);

        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added: the wheel and the listener both use
        // months 1 to 12.
        final int currentMonth = calendar.get(Calendar.MONTH) + 1;
        yearPicker.setMinValue(currentYear);
        // Math.max keeps the range from being empty: with a top year of 2000 and a current year of
        // 2024, the wheel holds only 2024.
        yearPicker.setMaxValue(Math.max(currentYear, maxYear));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // With a current month of May 2024, a start of March 2025 is accepted, while March 2024 or
        // month 13 of 2025 falls back to May 2024.
        boolean given = year >= currentYear && year <= yearPicker.getMaxValue() && month >= 1 && month <= 12
                && (year > currentYear || month >= currentMonth);
        // Values are set while the month wheel still starts at 1; the next lines then raise its
        // minimum when the current year is shown.
        yearPicker.setValue(given ? year : currentYear);
        monthPicker.setValue(given ? month : currentMonth);
        monthPicker.setMinValue(yearPicker.getValue() == currentYear ? currentMonth : 1);
        // In the current year the months before this one cannot be picked.
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                monthPicker.setMinValue(newVal == currentYear ? currentMonth : 1));

        cancelButton.setOnClickListener(v -> dismiss());
        // OK reports what the two wheels show; with no listener it only closes.
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
            }
            dismiss();
        });
        return view;
    }
}
