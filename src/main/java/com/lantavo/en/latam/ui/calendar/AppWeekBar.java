/*
 * Renders the calendar library's week header with localized weekday names in normal case on a grey
 * background. The bar's own direct children are used as the weekday columns, so the inflated
 * layout must leave one TextView per weekday there, in display order. onWeekStartChange relabels
 * the columns. onDateSelected moves the selected state, using mPreSelectedIndex as the previously
 * selected column.
 */
package com.lantavo.en.latam.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import locale.LocaleStrings;

/**
 * @description 顶部日期栏布局
 */
public class AppWeekBar extends WeekBar {

    //==================================variables=====================================

    private int mPreSelectedIndex;

    //======================constructors=========================

    public AppWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_app_week_bar, this, true);
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey));
    }

    //=======================================static methods==========================

    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private String getWeekString(int index, int mWeekStart) {
        String[] key = new String[] { "Week_Sunday", "Week_Monday", "Week_Tuesday", "Week_Wednesday", "Week_Thursday",
                "Week_Friday", "Week_Saturday" };
        // Column mapping: 1 keeps Sunday first, and 2 puts Monday first with column 6 wrapping to
        // Sunday. Any other value puts Saturday first, so column 0 reads key index 6 and column 1
        // reads Sunday.
        switch (mWeekStart) {
            case 1:
                return LocaleStrings.getString(key[index]);
            case 2:
                return LocaleStrings.getString(key[index == 6 ? 0 : index + 1]);
            default:
                return LocaleStrings.getString(key[index == 0 ? 6 : index - 1]);
        }
    }

    /**
     * 日期选择事件
     *
     * @param calendar 日历信息
     * @param isClick  是否是点击事件
     */
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // 将上次选中的取消
        View preWeek = getChildAt(mPreSelectedIndex);
        // mPreSelectedIndex starts at 0, so the first selection clears column 0.
        preWeek.setSelected(false);
        // 找到当前选中的序号
        int day = getViewIndexByCalendar(calendar, weekStart);
        // 选中当前序号
        View week = getChildAt(day);
        week.setSelected(true);
        // 赋值当前index
        mPreSelectedIndex = day;
    }

    /**
     * 周起始日改变时刷新星期文字
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every direct child of the bar to be a TextView.
            TextView week = (TextView) getChildAt(i);
            week.setText(this.getWeekString(i, weekStart));
        }
    }
}
