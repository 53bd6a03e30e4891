package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a lounge's opening hours: a heading (null when the week stands alone) and the hours
 * of each day of the week.
 */
public class ServiceTimeWeekEntity implements Serializable {

    private String title;
    private List<LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.WeekDayEntity> weekDays;

    public ServiceTimeWeekEntity(String title,
                                 List<LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.WeekDayEntity> weekDays) {
        this.title = title;
        this.weekDays = weekDays;
    }

    public String getTitle() {
        return title;
    }

    public List<LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.WeekDayEntity> getWeekDays() {
        return weekDays;
    }
}
