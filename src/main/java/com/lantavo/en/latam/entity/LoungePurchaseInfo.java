/*
 * Holds four text values for one lounge purchase entry through plain getters and setters; nothing
 * is validated or derived, and each field stays null until its setter is called.
 */
package com.lantavo.en.latam.entity;

public class LoungePurchaseInfo {

    private String code;
    private String loungeName;
    private String coinSign;
    /**
     * The price is kept as a String, so no numeric parsing or formatting happens here.
     */
    private String showPrice;

    public String getCode() {
        return code;
    }

    public String getCoinSign() {
        return coinSign;
    }

    public String getLoungeName() {
        return loungeName;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoinSign(String coinSign) {
        this.coinSign = coinSign;
    }

    public void setLoungeName(String loungeName) {
        this.loungeName = loungeName;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
}
