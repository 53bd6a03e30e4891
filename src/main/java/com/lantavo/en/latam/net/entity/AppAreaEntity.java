/*
 * Response entity pairing a country name with an area code, built empty or with both values at
 * once.
 */
package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

public class AppAreaEntity extends BaseResponseEntity {

    private String countryName;
    private String areaCode;

    public AppAreaEntity() {
    }

    public AppAreaEntity(String countryName, String areaCode) {
        this.countryName = countryName;
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public String toString() {
        // Returns only the country name, which may be null, so any list or log that prints the
        // object shows just that name.
        return countryName;
    }
}
