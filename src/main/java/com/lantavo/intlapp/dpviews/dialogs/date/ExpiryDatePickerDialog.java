package com.lantavo.intlapp.dpviews.dialogs.date;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lantavo.intlapp.dpviews.LayoutIds;
import com.lantavo.intlapp.dpviews.StyleIds;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.utils.PixelUtils;

import java.util.Calendar;

/**
 * Picks a card's expiry month and year, from the current month on. The views exist once the dialog
 * is constructed, so their texts can be set before {@link #show(OnDateSetListener)}.
 */
public class ExpiryDatePickerDialog extends Dialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }

    public Button cancelButton;
    public Button okButton;
    private final TextView titleView;
    private final TextView monthView;
    private final TextView yearView;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    public ExpiryDatePickerDialog(Context context) {
        super(context, StyleIds.MyDialog3);
        setContentView(LayoutIds.dialog_year_month_ok_cancel);
        getWindow().setLayout((int) (PixelUtils.getScreenWidth(context) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButton = findViewById(ViewIds.dialog_cancelbtn);
        okButton = findViewById(ViewIds.dialog_okbtn);
        titleView = findViewById(ViewIds.tv_dialog_title);
        monthView = findViewById(ViewIds.tv_month_title);
        yearView = findViewById(ViewIds.tv_year_title);
        yearPicker = findViewById(ViewIds.year);
        monthPicker = findViewById(ViewIds.month);

        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH) + 1;
        yearPicker.setMinValue(currentYear);
        yearPicker.setMaxValue(3000);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(currentMonth);
        monthPicker.setMinValue(currentMonth);
        // In the current year the months before this one cannot be picked.
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                monthPicker.setMinValue(newVal == currentYear ? currentMonth : 1));
        cancelButton.setOnClickListener(v -> dismiss());
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMonthView() {
        return monthView;
    }

    public TextView getYearView() {
        return yearView;
    }

    /** Shows the dialog; OK hands the picked year and month to the listener and closes it. */
    public void show(OnDateSetListener listener) {
        okButton.setOnClickListener(v -> {
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
            dismiss();
        });
        show();
    }
}
