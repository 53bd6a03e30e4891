package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Whether the chosen time is still available, and the other times offered when it is not.
 */
public class BookingValidationEntity {
    private Boolean available;
    private List<BookingTimeEntity> otherAvailableTimes;

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public List<BookingTimeEntity> getOtherAvailableTimes() {
        return otherAvailableTimes;
    }

    public void setOtherAvailableTimes(List<BookingTimeEntity> otherAvailableTimes) {
        this.otherAvailableTimes = otherAvailableTimes;
    }
}
