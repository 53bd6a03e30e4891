/*
 * Renders each opening-hours group as one multi-line text in a row whose root view is a TextView,
 * since convert casts itemView to TextView.
 */
package com.lantavo.en.latam.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LoungeDetailEntity;
import com.lantavo.en.latam.net.entity.ServiceTimeWeekEntity;

import java.util.List;

/**
 * A lounge's opening hours, one row a group: its heading (when it has one), then a line a day
 * with the day's label and hours.
 */
public class ServiceTimeAdapter extends BaseQuickAdapter<ServiceTimeWeekEntity, BaseViewHolder> {

    public ServiceTimeAdapter() {
        super(R.layout.item_time, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTimeWeekEntity item) {
        StringBuilder text = new StringBuilder();
        if (item.getTitle() != null && !item.getTitle().isEmpty()) {
            text.append(item.getTitle());
        }
        List<LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.WeekDayEntity> days = item.getWeekDays();
        if (days != null) {
            for (LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.WeekDayEntity day : days) {
                // The newline goes only between lines, so a group without heading has no blank
                // first line: heading "T1" with two days gives "T1", then "Mon  08:00-22:00", then
                // "Tue  08:00-22:00", label and hours joined by two spaces.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(day.getDayOfWeekLabel()).append("  ").append(day.getBusinessHoursStr());
            }
        }
        ((TextView) helper.itemView).setText(text);
    }
}
