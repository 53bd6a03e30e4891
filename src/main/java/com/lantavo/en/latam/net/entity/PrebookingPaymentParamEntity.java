/*
 * Holds the request fields as plain getters and setters with no validation or formatting, so
 * callers must fill every value themselves. Strings stay null until set, numOfPassengers stays 0,
 * and payDetail nests a PrebookingPayDetailsEntity built separately.
 */
package com.lantavo.en.latam.net.entity;

/**
 * JSON body of the lounge prebooking payment: the lounge and visit, the passenger's contact and
 * flight, the booking token, the payment details and, when one is set, the encrypted payment
 * password.
 */
public class PrebookingPaymentParamEntity {

    /**
     * Airport and lounge code are independent strings; nothing here checks that the lounge belongs
     * to the airport.
     */
    private String airport;
    private String loungeCode;
    /**
     * The token is passed through as given; this class neither creates nor checks it.
     */
    private String bookingToken;
    /**
     * Visit, departure and arrival times are all text, stored exactly as the caller formats them.
     */
    private String visitDateTimeText;
    /**
     * The dialling prefix is kept apart from the mobile number, so joining them is left to whoever
     * reads the fields.
     */
    private String callPrefix;
    private String mobile;
    private String email;
    private String flightNumber;
    private String departureTime;
    private String arrivalTime;
    /**
     * An int, unlike the string counts in PrebookingPayInfoEntity; 0 when unset.
     */
    private int numOfPassengers;
    private PrebookingPayDetailsEntity payDetail;
    /**
     * Stored and returned unchanged; this class applies no encoding of its own.
     */
    private String pw;

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getLoungeCode() {
        return loungeCode;
    }

    public void setLoungeCode(String loungeCode) {
        this.loungeCode = loungeCode;
    }

    public String getBookingToken() {
        return bookingToken;
    }

    public void setBookingToken(String bookingToken) {
        this.bookingToken = bookingToken;
    }

    public String getVisitDateTimeText() {
        return visitDateTimeText;
    }

    public void setVisitDateTimeText(String visitDateTimeText) {
        this.visitDateTimeText = visitDateTimeText;
    }

    public String getCallPrefix() {
        return callPrefix;
    }

    public void setCallPrefix(String callPrefix) {
        this.callPrefix = callPrefix;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    public PrebookingPayDetailsEntity getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(PrebookingPayDetailsEntity payDetail) {
        this.payDetail = payDetail;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
