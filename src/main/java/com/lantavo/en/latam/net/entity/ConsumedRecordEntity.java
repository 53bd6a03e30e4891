package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/** One visit of the membership's transaction list. */
public class ConsumedRecordEntity implements Serializable {
    private String transsequNo;
    private String loungeName;
    private String loungePicUrl;
    private String airportName;
    private String name;
    private String pointNum;

    /**
     * A row that only shows a message: its transsequNo marks it (the list shows "-999999" rows
     * without ticket, location or points), and the message takes the lounge name's place.
     */
    public static ConsumedRecordEntity newFakeEntity(String transsequNo, String message) {
        ConsumedRecordEntity entity = new ConsumedRecordEntity();
        entity.transsequNo = transsequNo;
        entity.loungeName = message;
        return entity;
    }

    public String getTranssequNo() {
        return transsequNo;
    }

    public void setTranssequNo(String transsequNo) {
        this.transsequNo = transsequNo;
    }

    public String getLoungeName() {
        return loungeName;
    }

    public void setLoungeName(String loungeName) {
        this.loungeName = loungeName;
    }

    public String getLoungePicUrl() {
        return loungePicUrl;
    }

    public void setLoungePicUrl(String loungePicUrl) {
        this.loungePicUrl = loungePicUrl;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }
}
