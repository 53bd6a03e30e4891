/*
 * Holds a lounge pre-booking record as a flat Serializable bean of strings, flags, lists and one
 * nested pay detail, read and written only through plain accessors. No accessor converts, formats
 * or validates anything. Dates, times, prices and status codes stay as the strings received, so
 * any parsing or comparison happens in the code that reads them.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a String, an int, a boolean, a List or the pay detail object. There is no
 * constructor, so instances start with nulls, zeros and false until set.
 */
public class LoungePrebookingResultEntity implements Serializable {
    private String airport;
    private String firstName;
    private String lastName;
    private String loungeName;
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int numOfPassengers;
    /**
     * Date and time are kept as separate strings; nothing here joins or parses them.
     */
    private String serviceDate;
    private String serviceTime;
    private String terminal;
    /**
     * Lists may be null when never set. The getters return the stored reference, so changes made
     * through them alter this entity.
     */
    private List<String> areaAndGuides;
    private String bookingDpId;
    private String callPrefix;
    private String email;
    private String flightNumber;
    private String iataCode;
    private String imageUrl;
    private String location;
    private String mobile;
    private List<String> notes;
    private String orderNo;
    /**
     * The only nested object; it travels with this entity when serialized, so its class must be
     * Serializable as well.
     */
    private PrebookingPayDetailsEntity payDetail;
    /**
     * status and orderStatus are separate strings; no code here ties one to the other, so each
     * must be set on its own.
     */
    private String status;
    /**
     * A primitive that starts false. cancelableType and cancelTime beside it are strings the class
     * does not check against it.
     */
    private boolean cancelable;
    private String orderStatus;
    private String serviceHr;
    private String cancelableType;
    private String cancelTime;
    private String departureType;
    private String inspection;
    private String region;
    /**
     * Kept as text like the other times; currency below is likewise a plain string with no link to
     * payDetail.
     */
    private String payTime;
    private String currency;
    /**
     * Stored and returned unchanged; no masking or formatting happens in this class.
     */
    private String frontSixLastFour;
    /** "27" for a lounge pre-booking; the checkout reads it from this entity's JSON (PaymentMethodSelectActivity.navigateAfterPayment). */
    private String orderType;

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLoungeName() {
        return loungeName;
    }

    public void setLoungeName(String loungeName) {
        this.loungeName = loungeName;
    }

    /**
     * Returns 0 when no count was set.
     */
    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public List<String> getAreaAndGuides() {
        return areaAndGuides;
    }

    public void setAreaAndGuides(List<String> areaAndGuides) {
        this.areaAndGuides = areaAndGuides;
    }

    public String getBookingDpId() {
        return bookingDpId;
    }

    public void setBookingDpId(String bookingDpId) {
        this.bookingDpId = bookingDpId;
    }

    public String getCallPrefix() {
        return callPrefix;
    }

    public void setCallPrefix(String callPrefix) {
        this.callPrefix = callPrefix;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getIataCode() {
        return iataCode;
    }

    public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    /**
     * A string identifier; nothing here checks that it is non-empty.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PrebookingPayDetailsEntity getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(PrebookingPayDetailsEntity payDetail) {
        this.payDetail = payDetail;
    }

    /**
     * Returns the raw status string; comparisons are left to the reader.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getServiceHr() {
        return serviceHr;
    }

    public void setServiceHr(String serviceHr) {
        this.serviceHr = serviceHr;
    }

    public String getCancelableType() {
        return cancelableType;
    }

    public void setCancelableType(String cancelableType) {
        this.cancelableType = cancelableType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getDepartureType() {
        return departureType;
    }

    public void setDepartureType(String departureType) {
        this.departureType = departureType;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the string as stored; this class neither checks nor defaults its value.
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * The last accessor pair; like every other one, it copies nothing and applies no rule.
     */
    public String getFrontSixLastFour() {
        return frontSixLastFour;
    }

    public void setFrontSixLastFour(String frontSixLastFour) {
        this.frontSixLastFour = frontSixLastFour;
    }
}
