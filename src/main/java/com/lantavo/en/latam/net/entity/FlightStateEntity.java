/*
 * Serializable state for one tab of the flight list: its name and trip type, plus an end date, a
 * flight number and a list, which are filled in later through setters.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class FlightStateEntity implements Serializable {
    private String endDate;
    private int flightNumber;
    private List list;
    private int tripType;
    private String state;

    /**
     * The no-arg constructor leaves tripType at 0, which by the two-arg constructor's note means
     * upcoming, and leaves state null.
     */
    public FlightStateEntity() {
    }

    /** A tab of the flight list: its name and its trip type (0 upcoming, 1 past). */
    public FlightStateEntity(String state, int tripType) {
        this.state = state;
        this.tripType = tripType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(int flightNumber) {
        this.flightNumber = flightNumber;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
