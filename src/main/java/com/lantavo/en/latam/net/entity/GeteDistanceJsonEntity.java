/*
 * Request body filled through setters before the distance check is sent. It carries the airport
 * and stop coordinates, the place id and district of the chosen address, the from and to address
 * text, a type, the user id and whether the address was typed in by hand. String fields left unset
 * stay null, and manualInput stays false.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Request body of the limousine distance check.
 */
public class GeteDistanceJsonEntity {
    /**
     * Coordinates are held as String, so no numeric parsing or range check happens in this class.
     */
    private String airportLat;
    private String airportLong;
    private String stopsLat;
    private String stopsLong;
    /**
     * placeId and district are independent fields; nothing here requires them to be set together
     * or checks them against manualInput.
     */
    private String placeId;
    private String district;
    private String fromAddress;
    private String toAddress;
    /**
     * type and userId are plain strings; nothing in this class limits their values.
     */
    private String type;
    private String userId;
    private boolean manualInput;

    public String getAirportLat() {
        return airportLat;
    }

    public void setAirportLat(String airportLat) {
        this.airportLat = airportLat;
    }

    public String getAirportLong() {
        return airportLong;
    }

    public void setAirportLong(String airportLong) {
        this.airportLong = airportLong;
    }

    public String getStopsLat() {
        return stopsLat;
    }

    public void setStopsLat(String stopsLat) {
        this.stopsLat = stopsLat;
    }

    public String getStopsLong() {
        return stopsLong;
    }

    public void setStopsLong(String stopsLong) {
        this.stopsLong = stopsLong;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getManualInput() {
        return manualInput;
    }

    public void setManualInput(boolean manualInput) {
        this.manualInput = manualInput;
    }
}
