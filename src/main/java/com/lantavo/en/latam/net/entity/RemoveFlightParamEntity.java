package com.lantavo.en.latam.net.entity;

/**
 * Request body for removing a followed flight.
 */
public class RemoveFlightParamEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
