/*
 * Carries one region's settings as strings, plus a list of countries, and lets Android pass the
 * whole object between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds an instance through the protected Parcel constructor, which reads
 * them back in that same order. The no-argument constructor and the setters let code fill an
 * instance field by field without a Parcel.
 */
package com.lantavo.en.latam.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A region of the programme: its API host (countryHost wins when set), code and name, project and programme, sort order and countries. */
public class RegionEntity implements Parcelable {
    private String regionCode;
    private String regionStr;
    private String host;
    private String countryHost;
    private String projectId;
    private String programName;
    private String sort;
    private String defaultTelAbbr;
    private String defaultCountryId;
    private List<CountryDTO> countryList;

    public RegionEntity() {
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so swapping two lines here would put, for example, the host value into countryHost
     * without any error.
     */
    protected RegionEntity(Parcel in) {
        regionCode = in.readString();
        regionStr = in.readString();
        host = in.readString();
        countryHost = in.readString();
        projectId = in.readString();
        programName = in.readString();
        sort = in.readString();
        defaultTelAbbr = in.readString();
        defaultCountryId = in.readString();
        // Rebuilds each country through CountryDTO.CREATOR. A list written as null comes back as
        // null, not as an empty list.
        countryList = in.createTypedArrayList(CountryDTO.CREATOR);
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionStr() {
        return regionStr;
    }

    public void setRegionStr(String regionStr) {
        this.regionStr = regionStr;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCountryHost() {
        return countryHost;
    }

    public void setCountryHost(String countryHost) {
        this.countryHost = countryHost;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDefaultTelAbbr() {
        return defaultTelAbbr;
    }

    public void setDefaultTelAbbr(String defaultTelAbbr) {
        this.defaultTelAbbr = defaultTelAbbr;
    }

    public String getDefaultCountryId() {
        return defaultCountryId;
    }

    public void setDefaultCountryId(String defaultCountryId) {
        this.defaultCountryId = defaultCountryId;
    }

    public List<CountryDTO> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<CountryDTO> countryList) {
        this.countryList = countryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads. A field added here must be read
        // at the same position there, or every later value shifts by one.
        dest.writeString(regionCode);
        dest.writeString(regionStr);
        dest.writeString(host);
        dest.writeString(countryHost);
        dest.writeString(projectId);
        dest.writeString(programName);
        dest.writeString(sort);
        dest.writeString(defaultTelAbbr);
        dest.writeString(defaultCountryId);
        // Writes the list size and then each CountryDTO through its own writeToParcel. Writing it
        // last matches the constructor, which reads it last.
        dest.writeTypedList(countryList);
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name when recreating instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<RegionEntity> CREATOR = new Creator<RegionEntity>() {
        @Override
        public RegionEntity createFromParcel(Parcel in) {
            return new RegionEntity(in);
        }

        @Override
        public RegionEntity[] newArray(int size) {
            return new RegionEntity[size];
        }
    };
}
