package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Dates (yyyy-MM-dd) on which the lounge cannot be pre-booked.
 */
public class LoungeBookingDateEntity {
    private List<String> dateList;

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }
}
