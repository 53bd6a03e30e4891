package com.lantavo.en.latam.net.entity;

/**
 * Result of the basic price calculation: only the total.
 */
public class BasicCalculateResultEntity {
    private String totalPrice;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
