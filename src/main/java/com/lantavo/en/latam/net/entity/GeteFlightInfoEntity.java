package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class GeteFlightInfoEntity implements Serializable {
    private String flightNumber;
    private String date;
    private FlightListEntity.DataBean flight;
    private SearchFlightInfoEntity searchFlightInfo;

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public FlightListEntity.DataBean getFlight() {
        return flight;
    }

    public void setFlight(FlightListEntity.DataBean flight) {
        this.flight = flight;
    }

    public SearchFlightInfoEntity getSearchFlightInfo() {
        return searchFlightInfo;
    }

    public void setSearchFlightInfo(SearchFlightInfoEntity searchFlightInfo) {
        this.searchFlightInfo = searchFlightInfo;
    }
}
