package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Parkings of an airport, with an optional alert to show before the list.
 */
public class ParkingListEntity {
    private List<ParkingEntity> parkList;
    private String alertNote;

    public List<ParkingEntity> getParkList() {
        return parkList;
    }

    public void setParkList(List<ParkingEntity> parkList) {
        this.parkList = parkList;
    }

    public String getAlertNote() {
        return alertNote;
    }

    public void setAlertNote(String alertNote) {
        this.alertNote = alertNote;
    }
}
