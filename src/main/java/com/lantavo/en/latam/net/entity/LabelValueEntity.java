/*
 * Holds a label and value pair with an optional image url and type, filled through its
 * constructors or setters.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class LabelValueEntity implements Serializable {
    private String label;
    private String value;
    private String imgUrl;
    /**
     * type has a getter but no setter, so only the three-argument constructor can set it. Every
     * other instance keeps null.
     */
    private String type;

    public LabelValueEntity() {
    }

    /**
     * Leaves imgUrl and type null. imgUrl can still be set afterwards.
     */
    public LabelValueEntity(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public LabelValueEntity(String label, String value, String type) {
        this.label = label;
        this.value = value;
        this.type = type;
    }

    public String getType() {
        return type;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
