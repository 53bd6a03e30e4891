package com.lantavo.en.latam.net.entity;

/**
 * One label/value row of the flight search summary.
 */
public class FlightResultInfo {
    private final String label;
    private final CharSequence value;

    public FlightResultInfo(String label, CharSequence value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public CharSequence getValue() {
        return value;
    }
}
