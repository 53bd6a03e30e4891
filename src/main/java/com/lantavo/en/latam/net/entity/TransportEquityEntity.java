/*
 * Holds one boolean and four strings with plain accessors and no logic. Nothing links the fields,
 * so a false equity flag does not clear the tip texts or the uuid.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Transport entitlements of the member: whether there are any, their title and tips, and the
 * uuid of the booking session.
 */
public class TransportEquityEntity {
    /**
     * The accessors isHasEquity and setHasEquity give the bean property name hasEquity, while the
     * field itself is named isHasEquity. A mapper that matches on fields and one that matches on
     * accessors therefore look for different keys. A missing value reads as false.
     */
    private boolean isHasEquity;
    private String availablePointsTitle;
    private String availablePointsTips;
    private String useTips;
    private String uuid;

    public boolean isHasEquity() {
        return isHasEquity;
    }

    public void setHasEquity(boolean isHasEquity) {
        this.isHasEquity = isHasEquity;
    }

    public String getAvailablePointsTitle() {
        return availablePointsTitle;
    }

    public void setAvailablePointsTitle(String availablePointsTitle) {
        this.availablePointsTitle = availablePointsTitle;
    }

    public String getAvailablePointsTips() {
        return availablePointsTips;
    }

    public void setAvailablePointsTips(String availablePointsTips) {
        this.availablePointsTips = availablePointsTips;
    }

    public String getUseTips() {
        return useTips;
    }

    public void setUseTips(String useTips) {
        this.useTips = useTips;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
