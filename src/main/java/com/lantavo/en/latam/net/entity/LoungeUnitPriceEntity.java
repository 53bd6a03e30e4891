/*
 * Holds a lounge price as strings: the amount, its currency type, a time zone and a list of
 * description lines. The class does no arithmetic or parsing.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class LoungeUnitPriceEntity implements Serializable {
    private String currencyType;
    private List<String> descList;
    private String timeZone;
    /**
     * A string, so any numeric use needs parsing by the caller, with its own handling of empty or
     * malformed text.
     */
    private String unitPrice;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public List<String> getDescList() {
        return descList;
    }

    public void setDescList(List<String> descList) {
        this.descList = descList;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
