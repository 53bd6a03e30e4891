/*
 * Holds the details a banner opens with and carries them between Android components as a
 * Parcelable. The protected Parcel constructor and writeToParcel must handle the six fields in the
 * same order, because a Parcel is read back by position, not by name. CREATOR is what the platform
 * calls to rebuild an instance or an array of them.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The details a fast track or airport service banner opens with. */
public class FtBannerDetailsEntity implements Parcelable {
    private AirportEntity airport;
    private String airportCode;
    private int id;
    private String topImage;
    private String title;
    private String content;

    /**
     * Leaves every field null or 0, so the values can then be filled in through the setters.
     */
    public FtBannerDetailsEntity() {
    }

    protected FtBannerDetailsEntity(Parcel in) {
        // Reads in exactly the order writeToParcel writes: airport, airportCode, id, topImage,
        // title, content; a new field has to be added at the same position in both methods, or
        // every later field is read wrongly.
        airport = (AirportEntity) in.readSerializable();
        airportCode = in.readString();
        id = in.readInt();
        topImage = in.readString();
        title = in.readString();
        content = in.readString();
    }

    public AirportEntity getAirport() {
        return airport;
    }

    public void setAirport(AirportEntity airport) {
        this.airport = airport;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The cast needs airport to be Serializable at runtime, or it throws ClassCastException; a
        // null airport is written as null and read back as null.
        dest.writeSerializable((java.io.Serializable) airport);
        dest.writeString(airportCode);
        dest.writeInt(id);
        dest.writeString(topImage);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FtBannerDetailsEntity> CREATOR = new Creator<FtBannerDetailsEntity>() {
        @Override
        public FtBannerDetailsEntity createFromParcel(Parcel in) {
            return new FtBannerDetailsEntity(in);
        }

        @Override
        public FtBannerDetailsEntity[] newArray(int size) {
            return new FtBannerDetailsEntity[size];
        }
    };
}
