/*
 * Wraps one flight's DataBean in a single entity field; it stays null until setEntity is called.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Request body for following a flight.
 */
public class FlightSubscribeParamEntity {
    private FlightListEntity.DataBean entity;

    public FlightListEntity.DataBean getEntity() {
        return entity;
    }

    public void setEntity(FlightListEntity.DataBean entity) {
        this.entity = entity;
    }
}
