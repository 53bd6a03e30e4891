/*
 * Plain bean of the add state string and a success flag; isSuccess defaults to false, so a result
 * that never sets it reads as a failure.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Result of adding or removing a followed flight.
 */
public class FlightActionResultEntity {
    private String addState;
    private boolean isSuccess;

    public String getAddState() {
        return addState;
    }

    public void setAddState(String addState) {
        this.addState = addState;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
