/*
 * Carries one row of the location search: name, address, district, place id, coordinates and an
 * addressType that tells a place from a typed address. MultiItemEntity lets a multi-type list
 * adapter ask for the row's view type, and Serializable lets whole rows be written out.
 */
package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An address found through Google places or entered by hand, as a row of the location search.
 * addressType is 838 for a place with coordinates and 839 for a manual address.
 */
public class GoogleAddressEntity implements Serializable, MultiItemEntity {
    /**
     * getItemType returns this constant whatever addressType holds, so places and manual addresses
     * share one view type.
     */
    public static final int ITEM_TYPE = 355;

    private String name;
    private String address;
    private String district;
    private String placeId;
    /**
     * Coordinates are kept as text, so a reader must parse them before use. Both stay null until
     * set.
     */
    private String latitude;
    private String longitude;
    /**
     * Defaults to 0 when never set, which is neither 838 nor 839.
     */
    private int addressType;

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }
}
