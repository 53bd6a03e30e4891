/*
 * Wraps a single AirportEntity in data, which is null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class DefaultAirportEntity implements Serializable {
    private AirportEntity data;

    public AirportEntity getData() {
        return data;
    }

    public void setData(AirportEntity data) {
        this.data = data;
    }
}
