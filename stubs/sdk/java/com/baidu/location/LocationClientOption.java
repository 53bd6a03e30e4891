// Stand-in for the Baidu location / map SDK (com.baidu.location, com.baidu.mapapi), which no registry here
// serves.
// LocationClientOption: how often to locate (scan span in ms; below 1000 means once) and the other
// options a caller may set.
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;
    private String coorType = "gcj02";
    private boolean openGps;
    private boolean isNeedAddress;
    private LocationMode locationMode;

    /** How a fix is found. */
    public enum LocationMode {
        Hight_Accuracy
    }

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        this.scanSpan = other.scanSpan;
        this.coorType = other.coorType;
        this.openGps = other.openGps;
        this.isNeedAddress = other.isNeedAddress;
        this.locationMode = other.locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
