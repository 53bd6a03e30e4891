package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class AsDetailsEntity implements Serializable {
    private String airportName;
    private String cityCode;
    private String cityName;
    private String countryName;
    private String iataCode;
    private String airportCode;
    private List bookingNote;
    private String businessHours;
    private List cancelNote;
    private String code;
    private List equityDescription;
    private boolean isAllowCancel;
    private String location;
    private String maxPassengers;
    private String name;
    private String serviceTimeNote;
    private String terminal;
    private String uuid;

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public List getBookingNote() {
        return bookingNote;
    }

    public void setBookingNote(List bookingNote) {
        this.bookingNote = bookingNote;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public List getCancelNote() {
        return cancelNote;
    }

    public void setCancelNote(List cancelNote) {
        this.cancelNote = cancelNote;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List getEquityDescription() {
        return equityDescription;
    }

    public void setEquityDescription(List equityDescription) {
        this.equityDescription = equityDescription;
    }

    public boolean getIsAllowCancel() {
        return isAllowCancel;
    }

    public void setIsAllowCancel(boolean isAllowCancel) {
        this.isAllowCancel = isAllowCancel;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMaxPassengers() {
        return maxPassengers;
    }

    public void setMaxPassengers(String maxPassengers) {
        this.maxPassengers = maxPassengers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceTimeNote() {
        return serviceTimeNote;
    }

    public void setServiceTimeNote(String serviceTimeNote) {
        this.serviceTimeNote = serviceTimeNote;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
