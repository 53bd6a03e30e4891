/*
 * Turns one BusinessTimeEntity into a single multi-line text, chosen by the entity's type, and
 * switches between the progress indicator and that text. The view starts in the loading state.
 * Each call rebuilds the text from scratch, so calling again with null goes back to loading.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.ktx.entity.BusinessTimeEntity;
import com.lantavo.en.latam.ktx.entity.DateTimeEntity;
import com.lantavo.en.latam.ktx.entity.WeekDayEntity;

import app.databinding.ProgressBinding;
import app.locale.LanguageManager;

/**
 * Shows a lounge's opening hours. Until hours arrive (null) only the progress indicator shows.
 * "date-time" lists each date range with its time range, "week" each day with its hours, "special"
 * the label, and every other type the open/closed state, when that changes, and the label.
 */
public class LoungeTimeView extends LinearLayout {
    private final ProgressBinding binding;

    public LoungeTimeView(Context context) {
        this(context, null);
    }

    public LoungeTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself (attachToRoot true), and the binding holds
        // the progress indicator and the message text.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_lounge_time, this, true);
        setupTimeView(null);
    }

    public void setupTimeView(@Nullable BusinessTimeEntity entity) {
        // Only one of the two views shows at a time: the indicator while the entity is null, the
        // text once it is set.
        binding.progressIndicator.setVisibility(entity == null ? View.VISIBLE : View.GONE);
        binding.messageText.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        if (entity == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // A null type becomes empty and so takes the default branch, like any unknown type.
        String type = entity.getType() == null ? "" : entity.getType();
        switch (type) {
            case "date-time":
                if (entity.getDateTimes() != null) {
                    for (DateTimeEntity dateTime : entity.getDateTimes()) {
                        // Each date-time entry takes two lines, the date range and then the time
                        // range, and a missing part prints as empty text.
                        appendLine(text, nonNull(dateTime.getDateRange()) + "\n" + nonNull(dateTime.getTimeRange()));
                    }
                }
                break;
            case "week":
                if (entity.getWeekDays() != null) {
                    for (WeekDayEntity weekDay : entity.getWeekDays()) {
                        appendLine(text, nonNull(weekDay.getDayOfWeekLabel()) + "  " + nonNull(weekDay.getBusinessHoursStr()));
                    }
                }
                break;
            case "special":
                appendLine(text, nonNull(entity.getLabel()));
                break;
            default:
                // For example, open with next status "Closes 22:00" gives the open_now text from
                // the language pack followed by " - Closes 22:00".
                appendLine(text, LanguageManager.getString(entity.getOpen() ? "open_now" : "closed_now")
                        + " - " + nonNull(entity.getNextStatusAndTime()));
                if (!TextUtils.isEmpty(entity.getLabel())) {
                    appendLine(text, entity.getLabel());
                }
                break;
        }
        binding.messageText.setText(text);
    }

    /**
     * A newline goes only between lines, so the text has no leading break, and an empty list
     * leaves it empty.
     */
    private static void appendLine(StringBuilder text, String line) {
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
