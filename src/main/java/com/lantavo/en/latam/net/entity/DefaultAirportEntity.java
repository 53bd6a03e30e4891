package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class DefaultAirportEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
