/*
 * Gathers in one Serializable object the values picked across several steps: product detail,
 * flight, airports, date and time strings, location, passenger count, unit price, contact details
 * and pickup time. Callers fill it field by field through setters and read it back through
 * getters. No method checks, combines or computes anything, so any rule between fields must be
 * kept by the callers. Two nested static classes carry contact details and a car type, and
 * serialising an instance also writes every nested object it references.
 */
package com.lantavo.en.latam.entity;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.CityAreaEntity;
import com.lantavo.en.latam.net.entity.FlightInfoEntity;
import com.lantavo.en.latam.net.entity.ServiceDetailEntity;

import java.io.Serializable;

public class MeetGreetDataInfo implements Serializable {
    private ServiceDetailEntity.DetailBean productDetail;
    private FlightInfoEntity.FlightResultBean.FlightInfo flight;
    /**
     * The two airport references are independent: nothing here copies one into the other or falls
     * back from one to the other, so callers choose which one to read.
     */
    private AirportEntity airportEntity;
    private AirportEntity defaultAirportEntity;
    /**
     * Flight date and time are separate free-form strings with no parsing, so their format is
     * whatever the caller stores.
     */
    private String flightDate;
    private String flightTime;
    private String serviceType;
    private String notes;
    /**
     * Starts as an empty string rather than null, so reading it before setAddress yields "" unless
     * null is later set explicitly.
     */
    private String address = "";
    private CityAreaEntity.CityBean city;
    private CityAreaEntity.CityBean.AreaBean district;
    /**
     * Defaults to 0 and accepts any int, including zero or negative values; nothing here
     * multiplies it by unitPrice.
     */
    private int numOfPassenger;
    private String unitPrice;
    private PassengerEntity passengerEntity;
    private LimousineCarTypeEntity limousineCarTypeEntity;
    /**
     * Like address, starts empty instead of null.
     */
    private String pickupTime = "";

    public AirportEntity getAirportEntity() {
        return airportEntity;
    }

    /**
     * Setters store the passed reference itself, so later changes to that object show through this
     * one.
     */
    public void setAirportEntity(AirportEntity airportEntity) {
        this.airportEntity = airportEntity;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getFlightTime() {
        return flightTime;
    }

    public void setFlightTime(String flightTime) {
        this.flightTime = flightTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public ServiceDetailEntity.DetailBean getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ServiceDetailEntity.DetailBean productDetail) {
        this.productDetail = productDetail;
    }

    public FlightInfoEntity.FlightResultBean.FlightInfo getFlight() {
        return flight;
    }

    public void setFlight(FlightInfoEntity.FlightResultBean.FlightInfo flight) {
        this.flight = flight;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public AirportEntity getDefaultAirportEntity() {
        return defaultAirportEntity;
    }

    public void setDefaultAirportEntity(AirportEntity defaultAirportEntity) {
        this.defaultAirportEntity = defaultAirportEntity;
    }

    public CityAreaEntity.CityBean getCity() {
        return city;
    }

    public void setCity(CityAreaEntity.CityBean city) {
        this.city = city;
    }

    public CityAreaEntity.CityBean.AreaBean getDistrict() {
        return district;
    }

    public void setDistrict(CityAreaEntity.CityBean.AreaBean district) {
        this.district = district;
    }

    public int getNumOfPassenger() {
        return numOfPassenger;
    }

    public void setNumOfPassenger(int numOfPassenger) {
        this.numOfPassenger = numOfPassenger;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public PassengerEntity getPassengerEntity() {
        return passengerEntity;
    }

    public void setPassengerEntity(PassengerEntity passengerEntity) {
        this.passengerEntity = passengerEntity;
    }

    public LimousineCarTypeEntity getLimousineCarTypeEntity() {
        return limousineCarTypeEntity;
    }

    public void setLimousineCarTypeEntity(LimousineCarTypeEntity limousineCarTypeEntity) {
        this.limousineCarTypeEntity = limousineCarTypeEntity;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    /**
     * Declares no fields, so an instance holds no data beyond its type.
     */
    public static class LimousineCarTypeEntity implements Serializable {
    }

    /**
     * Contact details are stored as four strings, each null until set; nothing checks their
     * format.
     */
    public static class PassengerEntity implements Serializable {
        private String countyCode;
        private String email;
        private String fullName;
        private String mobileNumber;


        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

}
