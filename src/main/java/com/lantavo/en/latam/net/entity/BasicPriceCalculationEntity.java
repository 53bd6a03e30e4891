/*
 * Holds a price breakdown: adult and child counts as ints, per-person prices and the total as
 * strings, and the currency code and symbol. The class keeps every value as set and never
 * recomputes totalPrice from the counts and prices. Being Serializable, it can be put into a
 * Bundle or Intent extra as a single object.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class BasicPriceCalculationEntity implements Serializable {
    private String totalPrice;
    /**
     * Primitive counts read 0 when never set.
     */
    private int adultCount;
    /**
     * Prices are strings, so any arithmetic needs parsing by the caller first.
     */
    private String adultPrice;
    private int childCount;
    private String childPrice;
    private String currency;
    private String currencySymbol;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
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
}
