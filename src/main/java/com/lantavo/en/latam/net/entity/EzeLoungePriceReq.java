package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class EzeLoungePriceReq implements Serializable {
    private String businessType;
    private String cardHolderEquityCount;
    private String partnerEquityCount;
    private String equityCount;
    private String uuid;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCardHolderEquityCount() {
        return cardHolderEquityCount;
    }

    public void setCardHolderEquityCount(String cardHolderEquityCount) {
        this.cardHolderEquityCount = cardHolderEquityCount;
    }

    public String getPartnerEquityCount() {
        return partnerEquityCount;
    }

    public void setPartnerEquityCount(String partnerEquityCount) {
        this.partnerEquityCount = partnerEquityCount;
    }

    public String getEquityCount() {
        return equityCount;
    }

    public void setEquityCount(String equityCount) {
        this.equityCount = equityCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
