package com.lantavo.intlapp.dpviews.picker.options;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lantavo.en.latam.R;

import java.util.List;

/**
 * Builds the app's one-level options pickers on the picker library, in the app's picker layout
 * (wheels options1..3, btn_confirm, tv_title).
 */
public class DpOptionsPickerBuilder {

    /** Told of a click on a picker's button. */
    public interface OnButtonClickListener {
        void onClick(View v, int position);
    }

    /** Told once the picker's layout is laid out, with the layout's resource id. */
    public interface OnLayoutListener {
        void onLayout(View v, int layoutResID);
    }

    /**
     * Builds a picker of the given items. The layout listener is told once the picker's layout is
     * attached (the picker is shown), so it can use the returned picker.
     */
    public static <T> OptionsPickerView<T> build(Context context, OnOptionsSelectListener listener,
                                                 final OnLayoutListener layoutListener, List<T> items) {
        final int layoutResID = R.layout.layout_lac_picker;
        OptionsPickerView<T> picker = new OptionsPickerBuilder(context, listener)
                .setLayoutRes(layoutResID, v -> {
                    if (layoutListener != null) {
                        v.post(() -> layoutListener.onLayout(v, layoutResID));
                    }
                })
                .build();
        picker.setPicker(items);
        return picker;
    }

    /** Wires the picker layout's confirm button: it hands the selection to the listener and closes. */
    public static void initLayout(final OptionsPickerView<?> picker, int layoutResID) {
        View confirm = picker.findViewById(R.id.btn_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                picker.setClickView(v);
                confirmSelection(picker);
            });
        }
    }

    /** Takes the option now highlighted as the selected one: tells the listener and closes. */
    public static void setSelectedOption(OptionsPickerView<?> picker, int position) {
        confirmSelection(picker);
    }

    /** The confirm action of the custom picker layout: tells the listener the selection and closes. */
    public static <T> void setupCustomLayout(OptionsPickerView<T> picker, int layoutResID) {
        confirmSelection(picker);
    }

    private static void confirmSelection(OptionsPickerView<?> picker) {
        picker.returnData();
        picker.dismiss();
    }
}
