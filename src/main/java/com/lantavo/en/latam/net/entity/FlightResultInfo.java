package com.lantavo.en.latam.net.entity;

/**
 * One label/value row of the flight search summary.
 */
public class FlightResultInfo {
    private final String label;
    private final String value;

    public FlightResultInfo(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
