package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * Holds the outcome of a card submission: a card-info token, a flag with its url for a further
 * check, and the bound card's country and region. All are returned as set.
 */
public class IngenicoResultEntity implements Serializable {
    private String cardInfoToken;
    /**
     * Defaults to false when never set. Its getter is named getNeedThreeDS, not isNeedThreeDS.
     */
    private boolean needThreeDS;
    private String threeDSUrl;
    private String bindCardCountry;
    private String bindCardRegion;

    public String getCardInfoToken() {
        return cardInfoToken;
    }

    public void setCardInfoToken(String cardInfoToken) {
        this.cardInfoToken = cardInfoToken;
    }

    public boolean getNeedThreeDS() {
        return needThreeDS;
    }

    public void setNeedThreeDS(boolean needThreeDS) {
        this.needThreeDS = needThreeDS;
    }

    public String getThreeDSUrl() {
        return threeDSUrl;
    }

    public void setThreeDSUrl(String threeDSUrl) {
        this.threeDSUrl = threeDSUrl;
    }

    public String getBindCardCountry() {
        return bindCardCountry;
    }

    public void setBindCardCountry(String bindCardCountry) {
        this.bindCardCountry = bindCardCountry;
    }

    public String getBindCardRegion() {
        return bindCardRegion;
    }

    public void setBindCardRegion(String bindCardRegion) {
        this.bindCardRegion = bindCardRegion;
    }
}
