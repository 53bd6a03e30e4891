/*
 * Serializable wrapper for the list of covered airports; getData returns the stored list itself,
 * null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** The airports the car service covers. */
public class GeteAirportsEntity implements Serializable {
    private List<LimoAirportEntity> data;

    public List<LimoAirportEntity> getData() {
        return data;
    }

    public void setData(List<LimoAirportEntity> data) {
        this.data = data;
    }
}
