package com.lantavo.en.latam.net.entity;

/**
 * One entitlement group the member can apply: its title and label, the minimum and the limit
 * that can be chosen, and the entitlement type.
 */
public class PointNumEntity {
    private String title;
    private String label;
    private int min;
    private int limit;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
