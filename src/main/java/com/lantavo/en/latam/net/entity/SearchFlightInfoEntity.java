/*
 * Collects the inputs of a flight search in one Serializable object. Two constructors fill the two
 * shapes of search, and each one sets date and time. Every other field keeps its default, null or
 * 0 for the ints, until a setter is called. searchType, flightType, airportLimitState and
 * airportCode can be set only through setters.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class SearchFlightInfoEntity implements Serializable {
    private String date;
    /**
     * searchType, flightType and airportLimitState are primitive ints, so an unset value is 0;
     * neither constructor assigns them.
     */
    private int searchType;
    private String time;
    private String airportCode;
    /**
     * Serializing this object also writes both airports, so the AirportEntity objects held here
     * must be serializable at run time, or writing fails with NotSerializableException.
     */
    private AirportEntity arrAirport;
    private AirportEntity depAirport;
    private String flightNumber;
    private int flightType;
    private int airportLimitState;

    public SearchFlightInfoEntity() {
    }

    /** A search by route: from, to, the day and the time range. */
    public SearchFlightInfoEntity(AirportEntity depAirport, AirportEntity arrAirport, String date, String time) {
        // flightNumber stays null with this constructor, just as depAirport and arrAirport stay
        // null with the other one.
        this.depAirport = depAirport;
        this.arrAirport = arrAirport;
        this.date = date;
        this.time = time;
    }

    /** A search by flight number on a day, within a time range. */
    public SearchFlightInfoEntity(String date, String flightNumber, String time) {
        // The argument order differs between the two constructors: date comes first here but third
        // in the route constructor. Passing the String arguments in the wrong order still compiles
        // without error.
        this.date = date;
        this.flightNumber = flightNumber;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public AirportEntity getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(AirportEntity arrAirport) {
        this.arrAirport = arrAirport;
    }

    public AirportEntity getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(AirportEntity depAirport) {
        this.depAirport = depAirport;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public int getFlightType() {
        return flightType;
    }

    public void setFlightType(int flightType) {
        this.flightType = flightType;
    }

    public int getAirportLimitState() {
        return airportLimitState;
    }

    public void setAirportLimitState(int airportLimitState) {
        this.airportLimitState = airportLimitState;
    }
}
