package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** The airport list of a locale. */
public class CommonAirportListEntity implements Serializable {
    private List<AirportEntity> list;

    public List<AirportEntity> getList() {
        return list;
    }

    public void setList(List<AirportEntity> list) {
        this.list = list;
    }
}
