/*
 * Shows a dialog with a year picker and a month picker that only offer the current month or later,
 * and keeps the picked values as zero-padded strings. The constructor calls show(), which runs
 * onCreate; onCreate binds the buttons and then initPickers, which sets the ranges and ends in
 * initCurrentDate. Both pickers share this object as formatter and value listener, so
 * onValueChange tells them apart by view id. Moving the year back to the current year runs
 * updateMinMonth, which raises the month picker's lower bound to the current month again.
 */
package com.lantavo.intlapp.dpviews.dialogs.date;

import logging.Logger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import trace.ClickTrace;

import com.lantavo.intlapp.dpviews.StyleIds;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.dpviews.LayoutIds;
import com.lantavo.intlapp.utils.PixelUtils;

import java.util.Calendar;

import guard.ClickGuard;

import app.locale.LanguageManager;

public class DialogYearMonthOkCancel extends Dialog implements NumberPicker.OnScrollListener, NumberPicker.Formatter, NumberPicker.OnValueChangeListener
{
    public Button cancelButton;
    public Button okButton;
    private TextView titleView;
    private TextView contentView;
    private TextView monthTitleView;
    private TextView yearTitleView;
    TextColorNumberPicker yearPicker;
    TextColorNumberPicker monthPicker;

    /**
     * Placeholders only; initCurrentDate overwrites both during show(), so the dialog never
     * exposes them.
     */
    private String selectedYear = "1999";
    private String selectedMonth = "01";

    /**
     * Read once at construction and never refreshed, so "current" means the moment the dialog was
     * built, even if it stays open past a month change.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * show() runs onCreate, which inflates the layout and sets up the pickers. A failure during
     * show is only logged.
     */
    public DialogYearMonthOkCancel(Context context) {
        super(context, StyleIds.MyDialog3);

        try {
            show();
        } catch (Exception e) {
            Logger.error(String.valueOf(e));
        }
    }

    /**
     * The month is set before the minimum is raised; for the current year the month is forced back
     * to the current month (say 3), even if a later month was showing. Any other year reopens
     * months 1 to 12 and keeps the current month value.
     */
    private void updateMinMonth(int year) {
        int month;
        if (year == calendar.get(Calendar.YEAR)) {
            month = (calendar.get(Calendar.MONTH) + 1);
            monthPicker.setValue(month);
            monthPicker.setMinValue(month);
        } else {
            monthPicker.setMinValue(1);
        }
    }

    private void initPickers() {
        //set up year--------------------------------------------------------------------------
        yearPicker = (TextColorNumberPicker) findViewById(ViewIds.year);
        // The picker passes itself, so its own divider becomes transparent and 3 px high through
        // the reflection in TextColorNumberPicker.
        yearPicker.setNumberPickerDividerColor(yearPicker);

        //set up month-------------------------------------------------------------------------
        monthPicker = (TextColorNumberPicker) findViewById(ViewIds.month);
        monthPicker.setNumberPickerDividerColor(monthPicker);

        // block default focus action
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        //set up year -----------------------
        yearPicker.setOnScrollListener(this);
        // allow custom strings
        yearPicker.setFormatter(this);
        //listen for date change
        yearPicker.setOnValueChangedListener(this);
        // No minimum yet; initCurrentDate sets it to the current year.
        yearPicker.setMaxValue(3000);

        //set up month -----------------------
        monthPicker.setOnScrollListener(this);
        // allow custom strings
        monthPicker.setFormatter(this);
        //listen for date change
        monthPicker.setOnValueChangedListener(this);
        // Maximum is set before minimum, so the range 1 to 12 is valid at every step.
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);

        // Must run after the listeners are attached and the ranges set, because it narrows those
        // ranges to today.
        initCurrentDate();
    }

    private void initCurrentDate() {
        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);

        //make sure only current or future dates can be picked
        yearPicker.setMinValue(year);
        monthPicker.setValue(month);
        monthPicker.setMinValue(month);

        selectedYear = String.valueOf(year);

        // Pads single-digit months, e.g. 3 becomes "03", while 11 stays "11".
        if (month < 10) {
            selectedMonth = "0" + month;
        } else {
            selectedMonth = String.valueOf(month);
        }
    }


    @Override
    public String format(int value) {
        // Plain decimal, so the wheel shows 3 where selectedMonth holds "03".
        return String.valueOf(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_year_month_ok_cancel);
        Window dialogWindow = this.getWindow();
        // The window is 85% of the screen width, e.g. 1080 px gives 918 px; the height fits the
        // content.
        dialogWindow.setLayout((int) (PixelUtils.getScreenWidth(getContext()) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton = ((Button) findViewById(ViewIds.dialog_cancelbtn));
        cancelButton.setText(LanguageManager.getString("Download_AlertCancel"));
        okButton = ((Button) findViewById(ViewIds.dialog_okbtn));
        okButton.setText(LanguageManager.getString("Download_AlertOK"));
        titleView = (TextView) findViewById(ViewIds.tv_dialog_title);
        contentView = (TextView) findViewById(ViewIds.tv_dialog_content);
        monthTitleView = (TextView) findViewById(ViewIds.tv_month_title);
        yearTitleView = (TextView) findViewById(ViewIds.tv_year_title);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept for later ones, so each button has its own guard
            // state.
            private ClickGuard guard;
            @Override
            public void onClick(View v) {
                if (guard == null) {
                    guard = new ClickGuard();
                }
                ClickTrace trace = ClickTrace.create("com/lantavo/intlapp/dpviews/dialogs/date/DialogYearMonthOkCancel$1", "onClick", new Object[]{v});
                // The trace names this listener and method, and the guard decides from it whether
                // this click is dropped; otherwise the dialog closes without changing any
                // selection.
                if (guard.shouldIgnore(trace)) { return; }             DialogYearMonthOkCancel.this.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickGuard guard;
            @Override
            public void onClick(View v) {
                if (guard == null) {
                    guard = new ClickGuard();
                }
                ClickTrace trace = ClickTrace.create("com/lantavo/intlapp/dpviews/dialogs/date/DialogYearMonthOkCancel$2", "onClick", new Object[]{v});
                if (guard.shouldIgnore(trace)) { return; }
                // no handler for the picked year and month is set, so confirming always fails
                throw new NullPointerException();
            }
        });
        // Runs after setContentView, since initPickers looks up the pickers in the inflated
        // layout.
        initPickers();
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) { }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Both pickers report here, so the view id decides which value to update.
        if (picker.getId() == ViewIds.year) {
            selectedYear = String.valueOf(newVal);
            updateMinMonth(newVal);
        }
        else if (picker.getId() == ViewIds.month) {
            // Same zero-padding as in initCurrentDate, so selectedMonth always holds two digits.
            if (newVal < 10) {
                selectedMonth = "0" + newVal;
            } else {
                selectedMonth = String.valueOf(newVal);
            }
        }
    }


}
