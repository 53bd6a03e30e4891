package com.lantavo.intlapp.dpviews.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.intlapp.utils.language.LanguageUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a birth date: a title, a date picker held between the earliest and the latest date, and
 * two buttons, cancel (position 0) and confirm (position 1), that are handed to the button listener.
 */
public class BirthDatePickerDialog extends Dialog {

    /** Told of the date taken, with the button that took it. */
    public interface OnDateSelectListener {
        void onDateSelected(Date date, View view);
    }

    /** Told of a click on one of the picker's buttons. */
    public interface OnButtonClickListener {
        void onClick(View view, int position);
    }

    private final DatePicker datePicker;
    private final OnDateSelectListener selectListener;
    private View clickedView;

    public BirthDatePickerDialog(Context context, String title, Calendar minDate, Calendar maxDate, Calendar defaultDate,
                                 OnDateSelectListener selectListener, OnButtonClickListener buttonListener) {
        super(context);
        this.selectListener = selectListener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        datePicker = new DatePicker(context);
        datePicker.setMinDate(minDate.getTimeInMillis());
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        datePicker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);
        LinearLayout buttons = new LinearLayout(context);
        String[] keys = {"cancel", "confirm"};
        for (int i = 0; i < keys.length; i++) {
            final int position = i;
            Button button = new Button(context);
            button.setText(LanguageUtils.getString(keys[i]));
            button.setOnClickListener(v -> {
                clickedView = v;
                if (buttonListener != null) {
                    buttonListener.onClick(v, position);
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        // The calendar is taller than a small window: the dialog scrolls to its buttons.
        android.widget.ScrollView scroll = new android.widget.ScrollView(context);
        scroll.addView(root);
        setContentView(scroll);
    }

    /** Hands the date now on the picker to the select listener. */
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (selectListener != null) {
            selectListener.onDateSelected(calendar.getTime(), clickedView);
        }
    }
}
