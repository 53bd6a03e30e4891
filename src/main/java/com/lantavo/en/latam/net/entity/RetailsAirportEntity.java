/*
 * Adds eight fields on top of the members AirportEntity declares, each reached only through a
 * getter and a setter with no checks or conversion. Because it inherits AirportEntity, an instance
 * can be passed wherever an AirportEntity is expected.
 */
package com.lantavo.en.latam.net.entity;

/** An airport as the retail table keeps it: the fields of AirportEntity and its region and images. */
public class RetailsAirportEntity extends AirportEntity {
    /**
     * Primitive int, so a missing value reads as 0 rather than null, and callers cannot tell an
     * absent value from zero.
     */
    private int around;
    private String city;
    /**
     * The accessors keep the spellings continemt and continemtId, so any mapping done by property
     * name uses exactly those keys.
     */
    private String continemt;
    private String continemtId;
    private String country;
    private String countryId;
    private String imgUrl;
    private String languages;

    public int getAround() {
        return around;
    }

    public void setAround(int around) {
        this.around = around;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContinemt() {
        return continemt;
    }

    public void setContinemt(String continemt) {
        this.continemt = continemt;
    }

    public String getContinemtId() {
        return continemtId;
    }

    public void setContinemtId(String continemtId) {
        this.continemtId = continemtId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }
}
