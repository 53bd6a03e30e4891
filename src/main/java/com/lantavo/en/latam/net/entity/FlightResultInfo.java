/*
 * Immutable pair of CharSequences, so styled text such as spans can be passed as the label or
 * value without flattening it to a String.
 */
package com.lantavo.en.latam.net.entity;

/**
 * One label/value row of the flight search summary.
 */
public class FlightResultInfo {
    private final CharSequence label;
    private final CharSequence value;

    public FlightResultInfo(CharSequence label, CharSequence value) {
        this.label = label;
        this.value = value;
    }

    public CharSequence getLabel() {
        return label;
    }

    public CharSequence getValue() {
        return value;
    }
}
