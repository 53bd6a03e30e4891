package com.lantavo.en.latam.entity;

import com.lantavo.en.latam.net.entity.AirportEntity;

import java.io.Serializable;

/** The stored welcome message of push; it names the airport it welcomes to. */
public class WelcomeMsgEntity implements Serializable {
    private AirportEntity airportEntity;

    public AirportEntity getAirportEntity() {
        return airportEntity;
    }

    public void setAirportEntity(AirportEntity airportEntity) {
        this.airportEntity = airportEntity;
    }
}
