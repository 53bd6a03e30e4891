package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** The airports the car service covers. */
public class GeteAirportsEntity implements Serializable {
    private List<GetsAirportEntity> data;

    public List<GetsAirportEntity> getData() {
        return data;
    }

    public void setData(List<GetsAirportEntity> data) {
        this.data = data;
    }
}
