package com.lantavo.en.latam.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.en.latam.utils.ValidationUtils;

/**
 * Watches a required form field: after each edit an empty field shows the "required" message in
 * its error view and marks the field (or its frame) invalid; text clears both. With a maximum
 * length, the field takes no more characters than that. Subclasses add their own checks after
 * calling super.afterTextChanged.
 */
public class FieldValidationWatcher implements TextWatcher {
    private final EditText input;
    private final TextView errorView;
    private final View field;

    public FieldValidationWatcher(EditText input, TextView errorView, View field) {
        this.input = input;
        this.errorView = errorView;
        this.field = field;
    }

    public FieldValidationWatcher(EditText input, TextView errorView, View field, int maxLength) {
        this(input, errorView, field);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ValidationUtils.checkRequired(input, errorView, field);
    }
}
