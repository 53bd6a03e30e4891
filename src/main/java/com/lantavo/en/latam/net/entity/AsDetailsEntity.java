/*
 * Carries one airport service product as a Parcelable. It holds the product's codes and names, its
 * airport, city and country, and its terminal, location and opening hours. It also holds a set of
 * note texts, whether the product can be cancelled, and its passenger limit. writeToParcel and the
 * Parcel constructor move all twenty fields in one fixed order: eighteen strings, with allowCancel
 * as a byte and maxPassengers as an int placed right after equityDescription.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An airport service product: where it is, its notes and its booking limits. */
public class AsDetailsEntity implements Parcelable {
    /**
     * Every string field is null until set, and a null string is parcelled and read back as null.
     */
    private String uuid;
    private String code;
    private String name;
    private String airportCode;
    private String airportName;
    private String iataCode;
    private String cityCode;
    private String cityName;
    private String countryName;
    private String terminal;
    private String location;
    private String businessHours;
    private String bookingNote;
    private String cancelNote;
    private String serviceTimeNote;
    private String equityDescription;
    /**
     * Defaults to false, so a product built in code without it reads as not cancellable.
     */
    private boolean allowCancel;
    /**
     * An int, so an unset limit reads as 0.
     */
    private int maxPassengers;
    private String note;
    private String confirmNote;

    public AsDetailsEntity() {
    }

    /**
     * Reads in the exact order writeToParcel writes. A Parcel stores no names, so moving or adding
     * a field on one side only makes every later value land in the wrong field.
     */
    protected AsDetailsEntity(Parcel in) {
        uuid = in.readString();
        code = in.readString();
        name = in.readString();
        airportCode = in.readString();
        airportName = in.readString();
        iataCode = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        countryName = in.readString();
        terminal = in.readString();
        location = in.readString();
        businessHours = in.readString();
        bookingNote = in.readString();
        cancelNote = in.readString();
        serviceTimeNote = in.readString();
        equityDescription = in.readString();
        // One byte for the boolean; any non-zero value reads as true.
        allowCancel = in.readByte() != 0;
        maxPassengers = in.readInt();
        // The last two strings come after the int, so they must stay after readInt here, as they
        // do after writeInt below.
        note = in.readString();
        confirmNote = in.readString();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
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

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getBookingNote() {
        return bookingNote;
    }

    public void setBookingNote(String bookingNote) {
        this.bookingNote = bookingNote;
    }

    public String getCancelNote() {
        return cancelNote;
    }

    public void setCancelNote(String cancelNote) {
        this.cancelNote = cancelNote;
    }

    public String getServiceTimeNote() {
        return serviceTimeNote;
    }

    public void setServiceTimeNote(String serviceTimeNote) {
        this.serviceTimeNote = serviceTimeNote;
    }

    public String getEquityDescription() {
        return equityDescription;
    }

    public void setEquityDescription(String equityDescription) {
        this.equityDescription = equityDescription;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public int getMaxPassengers() {
        return maxPassengers;
    }

    public void setMaxPassengers(int maxPassengers) {
        this.maxPassengers = maxPassengers;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getConfirmNote() {
        return confirmNote;
    }

    public void setConfirmNote(String confirmNote) {
        this.confirmNote = confirmNote;
    }

    /**
     * Same order as the Parcel constructor: sixteen strings, the allowCancel byte, the
     * maxPassengers int, then note and confirmNote.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(airportCode);
        dest.writeString(airportName);
        dest.writeString(iataCode);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(countryName);
        dest.writeString(terminal);
        dest.writeString(location);
        dest.writeString(businessHours);
        dest.writeString(bookingNote);
        dest.writeString(cancelNote);
        dest.writeString(serviceTimeNote);
        dest.writeString(equityDescription);
        // Writes 1 for true and 0 for false.
        dest.writeByte((byte) (allowCancel ? 1 : 0));
        dest.writeInt(maxPassengers);
        dest.writeString(note);
        dest.writeString(confirmNote);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android calls createFromParcel when rebuilding the object from a Parcel or an Intent extra;
     * newArray returns an array of nulls.
     */
    public static final Creator<AsDetailsEntity> CREATOR = new Creator<AsDetailsEntity>() {
        @Override
        public AsDetailsEntity createFromParcel(Parcel in) {
            return new AsDetailsEntity(in);
        }

        @Override
        public AsDetailsEntity[] newArray(int size) {
            return new AsDetailsEntity[size];
        }
    };
}
