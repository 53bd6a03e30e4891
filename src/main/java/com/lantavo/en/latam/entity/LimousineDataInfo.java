/*
 * Holds the limousine booking being assembled across screens as plain mutable fields: the chosen
 * airport and flight, the type, the date, time and address, the price figures and the passenger.
 * Screens fill it piece by piece through setters and read it back through getters. Nothing here
 * checks that a field is set or agrees with another, so any reference or string may be null, and
 * type may be 0, until assigned.
 */
package com.lantavo.en.latam.entity;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;

/**
 * The limousine booking in progress, kept in the cache between the booking screens.
 */
public class LimousineDataInfo {
    /**
     * Held by reference, not copied; a change made to the airport object elsewhere shows up in
     * this booking.
     */
    private AirportEntity airportEntity;
    private GeteFlightInfoEntity flightInfoEntity;
    /**
     * An int that reads 0 when never set, while orderType is a separate string; the two are stored
     * independently and are not kept in step here.
     */
    private int type;
    private String orderType;
    /**
     * Date and time are two separate strings in whatever format the caller set; no parsing or
     * validation happens here.
     */
    private String date;
    private String time;
    private String address;
    private String district;
    private String city;
    /**
     * The city is held three ways (city, cityCode, cityName), each set on its own; none is derived
     * from another.
     */
    private String cityCode;
    private String cityName;
    private String country;
    private String iataCode;
    private String name;
    /**
     * Price, currency and paid amount are strings, so no arithmetic or rounding happens here; a
     * caller that compares or sums them must parse them first.
     */
    private String price;
    private String currency;
    private String paidAmount;
    /**
     * Null until setPassengerDetail is called, so readers must check it before reaching into the
     * passenger fields.
     */
    private PassengerDetail passengerDetail;

    public AirportEntity getAirportEntity() {
        return airportEntity;
    }

    public void setAirportEntity(AirportEntity airportEntity) {
        this.airportEntity = airportEntity;
    }

    public GeteFlightInfoEntity getFlightInfoEntity() {
        return flightInfoEntity;
    }

    public void setFlightInfoEntity(GeteFlightInfoEntity flightInfoEntity) {
        this.flightInfoEntity = flightInfoEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public PassengerDetail getPassengerDetail() {
        return passengerDetail;
    }

    public void setPassengerDetail(PassengerDetail passengerDetail) {
        this.passengerDetail = passengerDetail;
    }

    /**
     * The passenger of the ride.
     */
    public static class PassengerDetail {
        private String fullName;
        private String email;
        /**
         * Country code and mobile number are held apart, so a full phone number is formed by the
         * caller, not by this class.
         */
        private String countryCode;
        private String mobileNum;
        /**
         * A plain string kept beside the outer booking's flightInfoEntity; setting one does not
         * update the other.
         */
        private String flightNo;
        private String note;

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
