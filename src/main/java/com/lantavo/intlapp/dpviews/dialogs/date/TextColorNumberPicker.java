/*
 * A NumberPicker whose inner text field gets a fixed size, color and bold typeface, and whose
 * selection divider can be made transparent. Each addView override passes the child to the
 * superclass and then styles it if it is an EditText, which catches the field NumberPicker adds
 * itself. setNumberPickerDividerColor writes NumberPicker's private divider fields by reflection;
 * if a field name is not found, its loop does nothing and the default divider stays.
 */
package com.lantavo.intlapp.dpviews.dialogs.date;

import logging.Logger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lantavo.intlapp.dpviews.ColorRes2;
import com.lantavo.intlapp.utils.font.Fonts;

import java.lang.reflect.Field;

public class TextColorNumberPicker extends NumberPicker
{
    public TextColorNumberPicker(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    public TextColorNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    public void styleEditText(View child) {
        // Only the EditText is restyled; other children such as buttons pass through unchanged.
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            // Size in sp, as setTextSize with one argument uses scaled pixels.
            editText.setTextSize(16);
            editText.setTextColor(Color.parseColor("#0099ff"));
            editText.setTypeface(Fonts.defaultBoldTypeface());
        }
    }

    public void setNumberPickerDividerColor(NumberPicker np) {
        // Only fields declared on NumberPicker itself are listed, which is where the private
        // divider fields sit.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // The drawable's color comes from this view's resources, while the field is
                    // written on np, which may be a different picker.
                    pf.set(np, new ColorDrawable(this.getResources().getColor(ColorRes2.transparent)));
                } catch (IllegalArgumentException e) {
                    Logger.error(e.getMessage());
                } catch (Resources.NotFoundException e) {
                    Logger.error(e.getMessage());
                } catch (IllegalAccessException e) {
                    Logger.error(e.getMessage());
                }
                // Stops after the first matching name, whether the write worked or failed and was
                // logged.
                break;
            }
        }

        // divider height
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The field holds a pixel value, so this is 3 px whatever the screen density.
                    int height = 3;
                    pf.set(np, height);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                break;
            }
        }
    }
}
