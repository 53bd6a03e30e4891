/*
 * Wraps one location-search pick in one of two slots, airportEntity or addressEntity.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * What the location search returns: either an airport or an address.
 */
public class LocationResultEntity implements Serializable {
    /**
     * Nothing here stops both slots being set, or both being left null, so a reader has to check
     * each.
     */
    private AirportEntity airportEntity;
    private GoogleAddressEntity addressEntity;

    public AirportEntity getAirportEntity() {
        return airportEntity;
    }

    public void setAirportEntity(AirportEntity airportEntity) {
        this.airportEntity = airportEntity;
    }

    public GoogleAddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(GoogleAddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }
}
