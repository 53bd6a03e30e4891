package com.lantavo.en.latam.utils;

import android.content.Context;

import com.lantavo.intlapp.dpviews.picker.dialog.BirthDatePickerDialog;

import java.util.Calendar;

/**
 * The birth-date picker of the sign-up details.
 */
public final class BirthDatePickerUtils {

    private BirthDatePickerUtils() {
    }

    public static BirthDatePickerDialog createPicker(Context context, String title, Calendar minDate, Calendar maxDate, Calendar defaultDate,
                                                     BirthDatePickerDialog.OnDateSelectListener selectListener,
                                                     BirthDatePickerDialog.OnButtonClickListener buttonListener) {
        return new BirthDatePickerDialog(context, title, minDate, maxDate, defaultDate, selectListener, buttonListener);
    }

    /** A button of the picker: confirm (1) hands the picked date on; either button closes the picker. */
    public static void onPickerItemClick(BirthDatePickerDialog picker, int position) {
        if (position == 1) {
            picker.returnData();
        }
        picker.dismiss();
    }
}
