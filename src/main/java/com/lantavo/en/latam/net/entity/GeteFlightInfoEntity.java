/*
 * Carries a chosen flight between Android components as a Parcelable: the flight number, the date,
 * the flight row and the search it came from. writeToParcel and the protected Parcel constructor
 * handle the four fields in the same order, since a Parcel is read back by position. CREATOR
 * rebuilds instances for the platform.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A flight chosen for a booking, with the search that found it. */
public class GeteFlightInfoEntity implements Parcelable {
    private String flightNumber;
    private String date;
    private FlightListEntity.DataBean flight;
    private SearchFlightInfoEntity searchFlightInfo;

    public GeteFlightInfoEntity() {
    }

    protected GeteFlightInfoEntity(Parcel in) {
        flightNumber = in.readString();
        date = in.readString();
        // Uses the class loader of FlightListEntity.DataBean so the Parcel can find that type's
        // creator; a null flight written by writeParcelable reads back as null.
        flight = in.readParcelable(FlightListEntity.DataBean.class.getClassLoader());
        searchFlightInfo = (SearchFlightInfoEntity) in.readSerializable();
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public FlightListEntity.DataBean getFlight() {
        return flight;
    }

    public void setFlight(FlightListEntity.DataBean flight) {
        this.flight = flight;
    }

    public SearchFlightInfoEntity getSearchFlightInfo() {
        return searchFlightInfo;
    }

    public void setSearchFlightInfo(SearchFlightInfoEntity searchFlightInfo) {
        this.searchFlightInfo = searchFlightInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flightNumber);
        dest.writeString(date);
        dest.writeParcelable(flight, flags);
        // The cast needs searchFlightInfo to be Serializable at runtime, or it throws
        // ClassCastException; null is written and read back as null.
        dest.writeSerializable((java.io.Serializable) searchFlightInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GeteFlightInfoEntity> CREATOR = new Creator<GeteFlightInfoEntity>() {
        @Override
        public GeteFlightInfoEntity createFromParcel(Parcel in) {
            return new GeteFlightInfoEntity(in);
        }

        @Override
        public GeteFlightInfoEntity[] newArray(int size) {
            return new GeteFlightInfoEntity[size];
        }
    };
}
