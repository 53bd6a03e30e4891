/*
 * Carries a price breakdown as received, with integer passenger counts and monetary amounts kept
 * as strings, and performs no calculation itself. totalPrice is not derived from the counts and
 * unit prices here, and they are not checked against it. The class implements neither Serializable
 * nor Parcelable.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Price calculation for an airport service order: counts per passenger type, unit prices, the
 * free passes applied and the total still to pay.
 */
public class CalculatePriceEntity {
    /**
     * Counts default to 0 when absent. Nothing ties payPassengerCount to the adult, child, infant
     * and free-pass counts, so any consistency check is the caller's job.
     */
    private int adultCount;
    private int childCount;
    private int infantCount;
    private int freePassCount;
    private int payPassengerCount;
    /**
     * Amounts are strings, so their decimal formatting stays as given. Parsing them, for example
     * with BigDecimal, is left to the caller and fails on null or non-numeric text.
     */
    private String adultPrice;
    private String childPrice;
    private String infantPrice;
    private String freePassPrice;
    private String totalPrice;
    private String currency;
    private String currencySymbol;
    /**
     * Defaults to false. The field keeps its is prefix and the setter is setIsNeedCharge, so
     * renaming either changes the name that any field- or setter-based mapping sees.
     */
    private boolean isNeedCharge;

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public int getFreePassCount() {
        return freePassCount;
    }

    public void setFreePassCount(int freePassCount) {
        this.freePassCount = freePassCount;
    }

    public int getPayPassengerCount() {
        return payPassengerCount;
    }

    public void setPayPassengerCount(int payPassengerCount) {
        this.payPassengerCount = payPassengerCount;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(String infantPrice) {
        this.infantPrice = infantPrice;
    }

    public String getFreePassPrice() {
        return freePassPrice;
    }

    public void setFreePassPrice(String freePassPrice) {
        this.freePassPrice = freePassPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isNeedCharge() {
        return isNeedCharge;
    }

    public void setIsNeedCharge(boolean isNeedCharge) {
        this.isNeedCharge = isNeedCharge;
    }
}
