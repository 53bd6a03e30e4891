/*
 * A Serializable triple of type, label and value, all strings that stay null until set; nothing
 * here parses value or limits type to particular codes.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PriceTypeEntity implements Serializable {
    private String type;
    private String label;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
