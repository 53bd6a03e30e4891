package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One order row of the flight itinerary (row type 160). title is the section title, set only on
 * the first row of the section; showSpace is set on the last row.
 */
public class FlightBookingsEntity implements MultiItemEntity {
    private final String title;
    private final String bookingTitle;
    private final String orderType;
    private final String orderNo;
    private final boolean showSpace;

    public FlightBookingsEntity(String title, String bookingTitle, String orderType, String orderNo, boolean showSpace) {
        this.title = title;
        this.bookingTitle = bookingTitle;
        this.orderType = orderType;
        this.orderNo = orderNo;
        this.showSpace = showSpace;
    }

    @Override
    public int getItemType() {
        return 160;
    }

    public String getTitle() {
        return title;
    }

    public String getBookingTitle() {
        return bookingTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isShowSpace() {
        return showSpace;
    }
}
