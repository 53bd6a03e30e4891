package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The passenger counts of a booking. */
public class PassengerEntity implements Parcelable {
    private int adults;
    private int children;
    private int infant;
    private int passengerNumber;
    private String flightNumber;
    private int flightType;
    private String serviceDate;
    private String serviceTime;
    private String flightDepCode;
    private String flightArrCode;

    public PassengerEntity() {
    }

    protected PassengerEntity(Parcel in) {
        adults = in.readInt();
        children = in.readInt();
        infant = in.readInt();
        passengerNumber = in.readInt();
        flightNumber = in.readString();
        flightType = in.readInt();
        serviceDate = in.readString();
        serviceTime = in.readString();
        flightDepCode = in.readString();
        flightArrCode = in.readString();
    }

    public int getAdults() {
        return adults;
    }

    public void setAdults(int adults) {
        this.adults = adults;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getInfant() {
        return infant;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public int getPassengerNumber() {
        return passengerNumber;
    }

    public void setPassengerNumber(int passengerNumber) {
        this.passengerNumber = passengerNumber;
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

    public String getFlightDepCode() {
        return flightDepCode;
    }

    public void setFlightDepCode(String flightDepCode) {
        this.flightDepCode = flightDepCode;
    }

    public String getFlightArrCode() {
        return flightArrCode;
    }

    public void setFlightArrCode(String flightArrCode) {
        this.flightArrCode = flightArrCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adults);
        dest.writeInt(children);
        dest.writeInt(infant);
        dest.writeInt(passengerNumber);
        dest.writeString(flightNumber);
        dest.writeInt(flightType);
        dest.writeString(serviceDate);
        dest.writeString(serviceTime);
        dest.writeString(flightDepCode);
        dest.writeString(flightArrCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PassengerEntity> CREATOR = new Creator<PassengerEntity>() {
        @Override
        public PassengerEntity createFromParcel(Parcel in) {
            return new PassengerEntity(in);
        }

        @Override
        public PassengerEntity[] newArray(int size) {
            return new PassengerEntity[size];
        }
    };
}
