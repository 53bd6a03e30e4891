package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The passenger counts of a booking. */
public class PassengerEntity implements Parcelable {
    private int adults;
    private int children;
    private int infant;
    private int passengerNumber;

    public PassengerEntity() {
    }

    protected PassengerEntity(Parcel in) {
        adults = in.readInt();
        children = in.readInt();
        infant = in.readInt();
        passengerNumber = in.readInt();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adults);
        dest.writeInt(children);
        dest.writeInt(infant);
        dest.writeInt(passengerNumber);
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
