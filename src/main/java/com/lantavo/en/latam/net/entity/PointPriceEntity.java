package com.lantavo.en.latam.net.entity;

/** The price of one visit on a membership (order/getPointPrice): the amount as text and its currency symbol. */
public class PointPriceEntity {
    private String pointPrice;
    private String symbol;

    public String getPointPrice() {
        return pointPrice;
    }

    public void setPointPrice(String pointPrice) {
        this.pointPrice = pointPrice;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
