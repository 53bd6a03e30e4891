/*
 * Pairs a string value with a selected flag, a primitive that defaults to false. The no-argument
 * constructor leaves value null, the two-argument one sets both fields, and setSelected changes
 * the flag in place.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class TagEntity implements Serializable {
    private String value;
    private boolean selected;

    public TagEntity() {
    }

    public TagEntity(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
