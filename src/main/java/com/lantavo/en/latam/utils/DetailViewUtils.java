package com.lantavo.en.latam.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;

/**
 * Fills the sections of an order review: label/value rows, drawn by {@link NoteRenderer}, and the
 * notes text.
 */
public final class DetailViewUtils {
    private DetailViewUtils() {
    }

    /**
     * Adds one row per label/value pair.
     *
     * @param dividerColorRes colour of the line between rows
     * @param paddingDp       start, top, end and bottom padding of each row, in dp
     * @param textSize        text size of the rows, in sp
     */
    public static void addLabelValueRows(LayoutInflater inflater, LinearLayout layout, @ColorRes int dividerColorRes,
                                         float[] paddingDp, float textSize, CommonLabelValueEntity entity) {
        NoteRenderer.addLabelValues(inflater, layout, dividerColorRes, paddingDp, (int) textSize, entity);
    }

    /**
     * Adds the notes as one text in the notes colour; a null typeface keeps the default one.
     */
    public static void showNotes(Context context, String notes, LinearLayout layout, Typeface typeface) {
        TextView notesView = new TextView(context);
        notesView.setText(notes);
        notesView.setTextColor(ContextCompat.getColor(context, R.color.color_4a5561));
        if (typeface != null) {
            notesView.setTypeface(typeface);
        }
        layout.addView(notesView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
