package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * What a limousine flight search was made with: a flight number and date, or a departure and
 * arrival airport and date. The results screen shows it as its summary.
 */
public class GeteSearchFlightInfoEntity implements Serializable {
    private String date;
    private String flightNumber;
    private AirportEntity depAirport;
    private AirportEntity arrAirport;

    public GeteSearchFlightInfoEntity(String date, String flightNumber) {
        this.date = date;
        this.flightNumber = flightNumber;
    }

    public GeteSearchFlightInfoEntity(AirportEntity depAirport, AirportEntity arrAirport, String date) {
        this.depAirport = depAirport;
        this.arrAirport = arrAirport;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public AirportEntity getDepAirport() {
        return depAirport;
    }

    public AirportEntity getArrAirport() {
        return arrAirport;
    }
}
