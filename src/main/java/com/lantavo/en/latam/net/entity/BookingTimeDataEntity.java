/*
 * Keeps a single list of BookingTimeEntity values by reference; when never set, the list is null,
 * not empty.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Bookable times of one day.
 */
public class BookingTimeDataEntity {
    private List<BookingTimeEntity> times;

    public List<BookingTimeEntity> getTimes() {
        return times;
    }

    public void setTimes(List<BookingTimeEntity> times) {
        this.times = times;
    }
}
