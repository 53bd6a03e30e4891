package com.lantavo.en.latam.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.CommonLabelValueEntity;

/**
 * Fills the sections of an order review: label/value rows and the notes text. The rows are drawn
 * by {@link NoteRenderer}.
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
     * Adds the notes text in the notes colour; a null typeface keeps the default one.
     */
    public static void showNotes(Context context, String notes, LinearLayout layout, Typeface typeface) {
        NoteRenderer.addText(LayoutInflater.from(context), notes, layout,
                ContextCompat.getColor(context, R.color.color_4a5561), typeface);
    }
}
