/*
 * Immutable request body for saving a passenger: the single constructor fixes every value, and the
 * class offers only getters.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Request body saving the passenger of a limousine booking: the booking uuid, the flight and
 * its planned times, and the passenger's name, contact and note.
 */
public class GeteUserJsonEntity {
    private final String uuid;
    private final String flightNo;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String mobile;
    private final String note;
    private final String countryCode;
    private final String userId;
    private final String date;
    /**
     * date and the two planned times are separate strings; nothing here derives one from another
     * or checks their format.
     */
    private final String flightDeptimePlanDate;
    private final String flightArrtimePlanDate;

    /**
     * All twelve parameters are Strings, so passing two of them in swapped order still compiles.
     * Keep the order uuid, flightNo, firstName, lastName, email, mobile, note, countryCode,
     * userId, date, flightDeptimePlanDate, flightArrtimePlanDate. Null arguments are stored as
     * given, since nothing here checks them.
     */
    public GeteUserJsonEntity(String uuid, String flightNo, String firstName, String lastName,
                              String email, String mobile, String note, String countryCode,
                              String userId, String date, String flightDeptimePlanDate, String flightArrtimePlanDate) {
        this.uuid = uuid;
        this.flightNo = flightNo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobile = mobile;
        this.note = note;
        this.countryCode = countryCode;
        this.userId = userId;
        this.date = date;
        this.flightDeptimePlanDate = flightDeptimePlanDate;
        this.flightArrtimePlanDate = flightArrtimePlanDate;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNote() {
        return note;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getDate() {
        return date;
    }

    public String getFlightDeptimePlanDate() {
        return flightDeptimePlanDate;
    }

    public String getFlightArrtimePlanDate() {
        return flightArrtimePlanDate;
    }
}
