/*
 * Serializable request body for a lounge price query: a business type, three equity counts and a
 * uuid, set through plain setters with no validation.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class EzeLoungePriceReq implements Serializable {
    private String businessType;
    /**
     * cardHolderEquityCount and partnerEquityCount are kept apart from equityCount, and nothing
     * here keeps equityCount equal to their sum; each count defaults to 0.
     */
    private int cardHolderEquityCount;
    private int partnerEquityCount;
    private int equityCount;
    private String uuid;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getCardHolderEquityCount() {
        return cardHolderEquityCount;
    }

    public void setCardHolderEquityCount(int cardHolderEquityCount) {
        this.cardHolderEquityCount = cardHolderEquityCount;
    }

    public int getPartnerEquityCount() {
        return partnerEquityCount;
    }

    public void setPartnerEquityCount(int partnerEquityCount) {
        this.partnerEquityCount = partnerEquityCount;
    }

    public int getEquityCount() {
        return equityCount;
    }

    public void setEquityCount(int equityCount) {
        this.equityCount = equityCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
