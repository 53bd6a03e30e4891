/*
 * Holds country and region values as eleven strings and implements Parcelable so it can move
 * between Android components in a Bundle or Intent. The protected Parcel constructor and
 * writeToParcel form a pair: they read and write the fields in one fixed order, and CREATOR sends
 * unparcelling through that constructor. Any field added or moved must be changed in both at the
 * same position, or every later field is read into the wrong slot.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A country the app serves, with its region data copied in (see RegionManager.buildCountryList). */
public final class CountryDTO implements Parcelable {
    private String countryCode;
    private String name;
    private String countryName;
    private String exphone;
    private String host;
    private String sort;
    private String region;
    private String regionHost;
    private String regionName;
    private String channel;
    private String programName;

    /**
     * Needed next to the Parcel constructor so code can create an empty instance and fill it with
     * setters.
     */
    public CountryDTO() {
    }

    /**
     * Reads in exactly writeToParcel's order, from countryCode to programName. readString returns
     * null for a null written with writeString, so null fields survive the round trip.
     */
    protected CountryDTO(Parcel in) {
        countryCode = in.readString();
        name = in.readString();
        countryName = in.readString();
        exphone = in.readString();
        host = in.readString();
        sort = in.readString();
        region = in.readString();
        regionHost = in.readString();
        regionName = in.readString();
        channel = in.readString();
        programName = in.readString();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getExphone() {
        return exphone;
    }

    public void setExphone(String exphone) {
        this.exphone = exphone;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionHost() {
        return regionHost;
    }

    public void setRegionHost(String regionHost) {
        this.regionHost = regionHost;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(name);
        dest.writeString(countryName);
        dest.writeString(exphone);
        dest.writeString(host);
        dest.writeString(sort);
        dest.writeString(region);
        dest.writeString(regionHost);
        dest.writeString(regionName);
        dest.writeString(channel);
        dest.writeString(programName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which is true because only strings are
        // written.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling. newArray lets
     * typed arrays of CountryDTO be rebuilt.
     */
    public static final Creator<CountryDTO> CREATOR = new Creator<CountryDTO>() {
        @Override
        public CountryDTO createFromParcel(Parcel in) {
            return new CountryDTO(in);
        }

        @Override
        public CountryDTO[] newArray(int size) {
            return new CountryDTO[size];
        }
    };
}
