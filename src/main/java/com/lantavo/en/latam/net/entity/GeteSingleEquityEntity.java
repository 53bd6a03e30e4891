/*
 * Holds one entitlement as fixed values set in the constructor; with final fields and no setters,
 * changing any value means building a new instance.
 */
package com.lantavo.en.latam.net.entity;

/**
 * One limousine entitlement unit the member can apply to a ride.
 */
public class GeteSingleEquityEntity {
    private final String equityTemplateId;
    private final String expireDate;
    private final String issuer;
    /**
     * equity is an int, unlike the text amount of GeteEquityEntity's UserEquityBean;
     * expireTimeStamp and expireDate are passed separately and not checked against each other.
     */
    private final int equity;
    private final long expireTimeStamp;
    private final String note;

    public GeteSingleEquityEntity(String equityTemplateId, String expireDate, String issuer, int equity,
                                  long expireTimeStamp, String note) {
        this.equityTemplateId = equityTemplateId;
        this.expireDate = expireDate;
        this.issuer = issuer;
        this.equity = equity;
        this.expireTimeStamp = expireTimeStamp;
        this.note = note;
    }

    public String getEquityTemplateId() {
        return equityTemplateId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIssuer() {
        return issuer;
    }

    public int getEquity() {
        return equity;
    }

    public long getExpireTimeStamp() {
        return expireTimeStamp;
    }

    public String getNote() {
        return note;
    }
}
