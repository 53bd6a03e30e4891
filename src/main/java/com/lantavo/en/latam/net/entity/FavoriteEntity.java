/*
 * Holds a favorite record as twenty nullable string fields with getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the fields in one fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two lists must change together. getAirportIATA builds a display label from the airport
 * name and code. equals, hashCode and toString each cover the same nineteen fields.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class FavoriteEntity implements Parcelable {
    /**
     * Every field starts as null and stays null until a setter or the Parcel constructor fills it.
     * Nothing here validates or trims values, so callers of the getters must expect null.
     */
    private String id, name, code, coverImg, businessHours, terminal,
            sid, type, discount, inspection, boardingGate,
            departure, cityName, location, productType,
            airportName, airportCode, iataCode, departureType, departureOrSecurityType;

    /**
     * Leaves all fields null, for callers that fill the object through setters.
     */
    public FavoriteEntity() {
    }

    /**
     * Reads strings strictly in writeToParcel's order. The parcel carries no field names, so a
     * mismatch in order or count would put values into the wrong fields rather than fail. A null
     * written by writeString comes back as null.
     */
    protected FavoriteEntity(Parcel in) {
        id           = in.readString();
        name         = in.readString();
        code         = in.readString();
        coverImg     = in.readString();
        businessHours= in.readString();
        terminal     = in.readString();
        sid          = in.readString();
        type         = in.readString();
        discount     = in.readString();
        inspection   = in.readString();
        boardingGate = in.readString();
        departure    = in.readString();
        cityName     = in.readString();
        location     = in.readString();
        productType  = in.readString();
        airportName  = in.readString();
        airportCode  = in.readString();
        iataCode     = in.readString();
        departureType= in.readString();
        departureOrSecurityType = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<FavoriteEntity> CREATOR = new Creator<FavoriteEntity>() {
        @Override
        public FavoriteEntity createFromParcel(Parcel in) {
            return new FavoriteEntity(in);
        }

        @Override
        public FavoriteEntity[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the Parcel code
            // to fill.
            return new FavoriteEntity[size];
        }
    };

     public String getAirportCode() {
        return airportCode;
    }

     // "Name (CODE)", or just the name or the code when only one is set
     public String getAirportIATA() {
        // Uses airportCode, not iataCode, and never returns null. With name "Central" and code
        // "CTL", the builder already holds "Central" when the code is reached, so bracketed is
        // true and the result is "Central (CTL)". With an empty or null name and code "CTL",
        // bracketed is false, giving "CTL". With both empty, the result is the empty string.
        StringBuilder data=new StringBuilder();
        if (!TextUtils.isEmpty(airportName)) {
            data.append(airportName);
        }
        if (!TextUtils.isEmpty(airportCode)) {
            boolean bracketed = !TextUtils.isEmpty(data);
            if (bracketed) {
                data.append(" (");
            }
            data.append(airportCode);
            if (bracketed) {
                data.append(")");
            }
        }
        return data.toString();
    }

     public String getAirportName() {
        return airportName;
    }

     public String getBoardingGate() {
        return boardingGate;
    }

     public String getBusinessHours() {
        return businessHours;
    }

     public String getCityName() {
        return cityName;
    }

     public String getCode() {
        return code;
    }

     public String getCoverImg() {
        return coverImg;
    }

     public String getDeparture() {
        return departure;
    }

     public String getDepartureOrSecurityType() {
        return departureOrSecurityType;
    }

     public String getDepartureType() {
        return departureType;
    }

     public String getDiscount() {
        return discount;
    }

     /**
      * iataCode is a field separate from airportCode, and nothing in this class keeps the two in
      * step.
      */
     public String getIataCode() {
        return iataCode;
    }

     public String getId() {
        return id;
    }

     public String getInspection() {
        return inspection;
    }

     public String getLocation() {
        return location;
    }

     public String getName() {
        return name;
    }

     public String getProductType() {
        return productType;
    }

     public String getSid() {
        return sid;
    }

     public String getTerminal() {
        return terminal;
    }

     public String getType() {
        return type;
    }



     /**
      * Changing this or any field other than departureType changes equals and hashCode. Do not
      * mutate an entity while it is a HashMap key or held in a HashSet.
      */
     public void setDepartureOrSecurityType(String departureOrSecurityType) {
        this.departureOrSecurityType = departureOrSecurityType;
    }

     /**
      * Accepts null or empty without checks; either makes getAirportIATA drop the code part of its
      * label.
      */
     public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

     public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

     public void setBoardingGate(String boardingGate) {
        this.boardingGate = boardingGate;
    }

     public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

     public void setCityName(String cityName) {
        this.cityName = cityName;
    }

     public void setCode(String code) {
        this.code = code;
    }

     public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

     public void setDeparture(String departure) {
        this.departure = departure;
    }

     public void setDepartureType(String departureType) {
        this.departureType = departureType;
    }

     public void setDiscount(String discount) {
        this.discount = discount;
    }

     public void setIataCode(String iataCode) {
        this.iataCode = iataCode;
    }

     public void setId(String id) {
        this.id = id;
    }

     public void setInspection(String inspection) {
        this.inspection = inspection;
    }

     public void setLocation(String location) {
        this.location = location;
    }

     public void setName(String name) {
        this.name = name;
    }

     public void setProductType(String productType) {
        this.productType = productType;
    }

     public void setSid(String sid) {
        this.sid = sid;
    }

     public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

     public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which fits since every field is
        // a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeString(this.coverImg);
        parcel.writeString(this.businessHours);
        parcel.writeString(this.terminal);
        parcel.writeString(this.sid);
        parcel.writeString(this.type);
        parcel.writeString(this.discount);
        parcel.writeString(this.inspection);
        parcel.writeString(this.boardingGate);
        parcel.writeString(this.departure);
        parcel.writeString(this.cityName);
        parcel.writeString(this.location);
        parcel.writeString(this.productType);
        parcel.writeString(this.airportName);
        parcel.writeString(this.airportCode);
        parcel.writeString(this.iataCode);
        parcel.writeString(this.departureType);
        parcel.writeString(this.departureOrSecurityType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain FavoriteEntity, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        FavoriteEntity that = (FavoriteEntity) o;
        // Compares nineteen fields with null-safe Objects.equals, so two nulls count as equal.
        // departureType is not compared, so entities differing only in it are equal.
        return Objects.equals(this.departureOrSecurityType, that.departureOrSecurityType) &&
                Objects.equals(this.iataCode, that.iataCode) &&
                Objects.equals(this.id, that.id) &&
                Objects.equals(this.name, that.name) &&
                Objects.equals(this.code, that.code) &&
                Objects.equals(this.coverImg, that.coverImg) &&
                Objects.equals(this.businessHours, that.businessHours) &&
                Objects.equals(this.terminal, that.terminal) &&
                Objects.equals(this.sid, that.sid) &&
                Objects.equals(this.type, that.type) &&
                Objects.equals(this.discount, that.discount) &&
                Objects.equals(this.inspection, that.inspection) &&
                Objects.equals(this.boardingGate, that.boardingGate) &&
                Objects.equals(this.departure, that.departure) &&
                Objects.equals(this.cityName, that.cityName) &&
                Objects.equals(this.location, that.location) &&
                Objects.equals(this.productType, that.productType) &&
                Objects.equals(this.airportName, that.airportName) &&
                Objects.equals(this.airportCode, that.airportCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same nineteen fields that equals compares, leaving out departureType, so
        // equal entities get equal hash codes. Objects.hash builds a varargs array on each call.
        return Objects.hash(departureOrSecurityType,
                iataCode, id, name, code, coverImg,
                businessHours, terminal, sid, type,
                discount, inspection, boardingGate,
                departure, cityName, location,
                productType, airportName,
                airportCode);
    }

    @Override
    public String toString() {
        // Lists nineteen fields without departureType, and prints a null field as the text null
        // inside the quotes.
        return "FavoriteEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", businessHours='" + businessHours + '\'' +
                ", terminal='" + terminal + '\'' +
                ", sid='" + sid + '\'' +
                ", type='" + type + '\'' +
                ", discount='" + discount + '\'' +
                ", inspection='" + inspection + '\'' +
                ", boardingGate='" + boardingGate + '\'' +
                ", departure='" + departure + '\'' +
                ", cityName='" + cityName + '\'' +
                ", location='" + location + '\'' +
                ", productType='" + productType + '\'' +
                ", airportName='" + airportName + '\'' +
                ", airportCode='" + airportCode + '\'' +
                ", iataCode='" + iataCode + '\'' +
                ", departureOrSecurityType='" + departureOrSecurityType + '\'' +
                '}';
    }
}
