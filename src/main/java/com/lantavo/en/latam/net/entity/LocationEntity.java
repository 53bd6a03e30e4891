/*
 * Stores one latitude and longitude pair fixed at construction.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/** A position in degrees. */
public class LocationEntity implements Serializable {
    /**
     * Both fields are final with no setters, so an instance never changes. Moving a position means
     * building a new one.
     */
    private final double latitude;
    private final double longitude;

    public LocationEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
