package com.lantavo.en.latam.net.entity;

/**
 * Token returned when a time slot has been reserved; empty when the slot could not be held.
 */
public class BookingReserveSpaceEntity {
    private String bookingToken;

    public String getBookingToken() {
        return bookingToken;
    }

    public void setBookingToken(String bookingToken) {
        this.bookingToken = bookingToken;
    }
}
