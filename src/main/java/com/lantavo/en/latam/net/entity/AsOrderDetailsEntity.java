/*
 * Holds one airport service order as a set of plain private fields, each with a getter and a
 * setter, plus the nested BusinessInfo that says where the service takes place. No method computes
 * or checks anything, so every value is exactly what was last set. Unset fields keep Java
 * defaults: null for strings and object references, 0 for numOfPassengers, and false for both
 * flags. Payment data is held in a PrebookingPayDetailsEntity and place data in BusinessInfo, both
 * kept by reference.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Details of an airport service (lounge) order.
 */
public class AsOrderDetailsEntity {
    /**
     * Strings are stored as given; no format, length or null check is applied anywhere in the
     * class.
     */
    private String orderNo;
    private String status;
    private String qrCode;
    private String userName;
    private String dragonCode;
    private String email;
    private String phonePrefix;
    private String mobilePhone;
    /**
     * serviceTime and serviceTimeV2 are separate fields with separate accessors, so setting one
     * leaves the other untouched and a reader must pick the one it needs.
     */
    private String serviceTime;
    private String serviceTimeV2;
    private String bookingTimeV2;
    private String cancelTime;
    private String note;
    private String flightNo;
    /**
     * Kept as a String, so any leading zeros in the digits survive unchanged.
     */
    private String payCardLast4;
    /**
     * Primitive int: a count that was never set reads as 0, not null, so 0 cannot be told apart
     * from a value that was not sent.
     */
    private int numOfPassengers;
    /**
     * The field keeps the is prefix while its accessors are isCancelable and setCancelable. A
     * serializer that binds by field uses the key isCancelable, while one that binds by accessor
     * derives cancelable, so renaming either side can change which key is read.
     */
    private boolean isCancelable;
    /**
     * Same naming pattern as isCancelable: the field keeps the prefix, and its accessors are
     * isShowHelpIcon and setShowHelpIcon.
     */
    private boolean isShowHelpIcon;
    /**
     * Null until set, so check for null before reading payment data.
     */
    private PrebookingPayDetailsEntity paymentDetailV2;
    private BusinessInfo businessInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDragonCode() {
        return dragonCode;
    }

    public void setDragonCode(String dragonCode) {
        this.dragonCode = dragonCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhonePrefix() {
        return phonePrefix;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceTimeV2() {
        return serviceTimeV2;
    }

    public void setServiceTimeV2(String serviceTimeV2) {
        this.serviceTimeV2 = serviceTimeV2;
    }

    public String getBookingTimeV2() {
        return bookingTimeV2;
    }

    public void setBookingTimeV2(String bookingTimeV2) {
        this.bookingTimeV2 = bookingTimeV2;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getPayCardLast4() {
        return payCardLast4;
    }

    public void setPayCardLast4(String payCardLast4) {
        this.payCardLast4 = payCardLast4;
    }

    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    /**
     * Stores the flag that isCancelable returns; if this setter is never called, the flag stays
     * false.
     */
    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    public boolean isShowHelpIcon() {
        return isShowHelpIcon;
    }

    public void setShowHelpIcon(boolean isShowHelpIcon) {
        this.isShowHelpIcon = isShowHelpIcon;
    }

    public PrebookingPayDetailsEntity getPaymentDetailV2() {
        return paymentDetailV2;
    }

    public void setPaymentDetailV2(PrebookingPayDetailsEntity paymentDetailV2) {
        this.paymentDetailV2 = paymentDetailV2;
    }

    /**
     * Returns the held instance itself, so edits made to the returned BusinessInfo change this
     * order's data.
     */
    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    /**
     * Where the service is: business name, airport, terminal, location and area/guide lines.
     */
    public static class BusinessInfo {
        /**
         * Each BusinessInfo field is null until set, and nothing here ties iataCode to
         * airportName.
         */
        private String name;
        private String airportName;
        private String iataCode;
        private String terminal;
        private String location;
        /**
         * Stored by reference: setAreaAndGuides keeps the caller's list and getAreaAndGuides
         * returns that same instance, so changes made through either side show up in the entity.
         */
        private List<String> areaAndGuides;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAirportName() {
            return airportName;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public String getIataCode() {
            return iataCode;
        }

        public void setIataCode(String iataCode) {
            this.iataCode = iataCode;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public List<String> getAreaAndGuides() {
            return areaAndGuides;
        }

        public void setAreaAndGuides(List<String> areaAndGuides) {
            this.areaAndGuides = areaAndGuides;
        }
    }
}
