/*
 * Wraps a list of RetailsAirportEntity under data. The list is stored and returned as given, so
 * null or empty input stays that way.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** The airports that have retail offers. */
public class RetailsAirportsEntity implements Serializable {
    private List<RetailsAirportEntity> data;

    public List<RetailsAirportEntity> getData() {
        return data;
    }

    public void setData(List<RetailsAirportEntity> data) {
        this.data = data;
    }
}
