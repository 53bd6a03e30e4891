/*
 * Renders the calendar library's week header as a row of weekday labels inside an inner
 * LinearLayout, with the labels taken from localized strings and upper-cased. The library calls
 * onWeekStartChange to relabel the columns for the chosen first weekday. It calls onDateSelected
 * to move the selected state to the column of the picked date. mPreSelectedIndex carries the
 * previously selected column from one selection call to the next.
 */
package com.lantavo.en.latam.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import locale.LocaleStrings;

/**
 * @description 顶部日期栏布局
 */
public class AppCalendarWeekBar extends WeekBar {

    //==================================variables=====================================

    private final LinearLayout mLlWeek;
    /**
     * Starts at 0, so the first selection clears column 0 before marking the new column.
     */
    private int mPreSelectedIndex;

    //======================constructors=========================

    public AppCalendarWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.app_calendar_week_bar, this, true);
        // Rounded to the nearest pixel: 20 dp at density 2.625 is 52.5, and adding 0.5 gives 53.
        int padding = dipToPx(context, 20);
        setPadding(padding, 0, padding, 0);
        mLlWeek = findViewById(R.id.ll_week);
    }

    //=======================================static methods==========================

    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private String getWeekString(int index, int mWeekStart) {
        String[] weekList = new String[7];
        weekList[0] = LocaleStrings.getString("Week_Sunday").toUpperCase();
        weekList[1] = LocaleStrings.getString("Week_Monday").toUpperCase();
        weekList[2] = LocaleStrings.getString("Week_Tuesday").toUpperCase();
        weekList[3] = LocaleStrings.getString("Week_Wednesday").toUpperCase();
        weekList[4] = LocaleStrings.getString("Week_Thursday").toUpperCase();
        weekList[5] = LocaleStrings.getString("Week_Friday").toUpperCase();
        weekList[6] = LocaleStrings.getString("Week_Saturday").toUpperCase();
        // Maps a column to a weekday for the given week start. A value of 1 keeps Sunday first,
        // and 2 shifts the row so column 0 is Monday and column 6 wraps to Sunday. Any other value
        // puts Saturday first, e.g. column 1 becomes Sunday.
        switch (mWeekStart) {
            case 1:
                return weekList[index];
            case 2:
                return weekList[index == 6 ? 0 : index + 1];
            default:
                return weekList[index == 0 ? 6 : index - 1];
        }
    }

    /**
     * @return 周视图
     */
    public TextView getWeekAt(int index) {
        // Casts the child at this index of the inner row, so every child there must be a TextView;
        // an index past the child count yields null.
        return (TextView) mLlWeek.getChildAt(index);
    }

    /**
     * 日期选择事件
     *
     * @param calendar  日历信息
     * @param isClick   是否是点击事件
     */
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // 将上次选中的取消
        TextView preWeek = getWeekAt(mPreSelectedIndex);
        preWeek.setSelected(false);
        // 找到当前选中的序号
        int day = getViewIndexByCalendar(calendar, weekStart);
        // 选中当前序号
        TextView week = getWeekAt(day);
        week.setSelected(true);
        // 赋值当前index
        mPreSelectedIndex = day;
    }

    /**
     * 周起始日改变时刷新星期文字
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < mLlWeek.getChildCount(); i++) {
            TextView week = getWeekAt(i);
            week.setText(this.getWeekString(i, weekStart));
        }
    }
}
