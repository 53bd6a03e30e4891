package com.lantavo.en.latam.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;
import com.lantavo.en.latam.net.entity.LabelValueEntity;

/**
 * Draws notes and label/value sections into a layout: one item_label_value_bold row per pair,
 * optionally with a 1px line of the given colour between rows.
 */
public final class NoteRenderer {
    private NoteRenderer() {
    }

    /** Styles a row after it is filled; index is the row's place in the section. */
    public interface RowStyler {
        void style(View row, int index);
    }

    /**
     * Adds the section's title (if any) and one row per pair.
     *
     * @param showDivider     whether a line is drawn between rows
     * @param dividerColorRes colour of that line
     * @param paddingDp       start, top, end and bottom padding of each row, in dp
     * @param textSize        text size of label and value, in sp
     * @param styler          applied to each row after it is filled; may be null
     */
    public static void render(LayoutInflater inflater, ViewGroup layout, boolean showDivider, @ColorRes int dividerColorRes,
                              float[] paddingDp, float textSize, @Nullable RowStyler styler, CommonLabelValueEntity entity) {
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getTitle())) {
            addText(inflater, entity.getTitle(), layout, ContextCompat.getColor(layout.getContext(), R.color.color_031d40), Typeface.DEFAULT_BOLD);
        }
        if (entity.getList() == null) {
            return;
        }
        for (int i = 0; i < entity.getList().size(); i++) {
            LabelValueEntity pair = entity.getList().get(i);
            if (showDivider && i > 0) {
                View line = new View(layout.getContext());
                line.setBackgroundColor(ContextCompat.getColor(layout.getContext(), dividerColorRes));
                layout.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            View row = inflater.inflate(R.layout.item_label_value_bold, layout, false);
            if (paddingDp != null && paddingDp.length == 4) {
                row.setPadding(dp(row, paddingDp[0]), dp(row, paddingDp[1]), dp(row, paddingDp[2]), dp(row, paddingDp[3]));
            }
            TextView label = row.findViewById(R.id.tv_label);
            TextView value = row.findViewById(R.id.tv_value);
            label.setText(pair.getLabel());
            value.setText(pair.getValue());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            value.setTypeface(Typeface.DEFAULT_BOLD);
            if (styler != null) {
                styler.style(row, i);
            }
            layout.addView(row);
        }
    }

    /** Adds the section with a line between rows and no row styling. */
    public static void addLabelValues(LayoutInflater inflater, ViewGroup layout, @ColorRes int dividerColorRes,
                                      float[] paddingDp, int textSize, CommonLabelValueEntity entity) {
        render(inflater, layout, true, dividerColorRes, paddingDp, textSize, null, entity);
    }

    /** Adds the text as one full-width view in the given colour; a null typeface keeps the default. */
    public static TextView addText(LayoutInflater inflater, String text, ViewGroup layout, int color, @Nullable Typeface typeface) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText(text);
        textView.setTextColor(color);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        layout.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Shows a note under its title view: the title is shown only when there is text, and the text
     * is added to the content in the given colour.
     */
    public static void render(LayoutInflater inflater, String note, ViewGroup content, @Nullable TextView titleView, int color) {
        if (titleView != null) {
            titleView.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        }
        if (!TextUtils.isEmpty(note)) {
            addText(inflater, note, content, color, null);
        }
    }

    private static int dp(View view, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
