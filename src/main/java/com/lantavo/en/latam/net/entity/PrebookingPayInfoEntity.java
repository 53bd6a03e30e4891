/*
 * Carries a lounge's code and id with the counts for a prebooking, in mixed types. numOfPassengers
 * is an int, while the holder, partner and voucher counts are strings, so callers must parse those
 * before any arithmetic. It is Serializable, and every field keeps its default (null, or 0 for the
 * number fields) until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PrebookingPayInfoEntity implements Serializable {
    private String loungeCode;
    /**
     * A long, so ids beyond the int range fit.
     */
    private long loungeId;
    private String numOfHolder;
    private String numOfPartner;
    private int numOfPassengers;
    private String numOfVouchers;

    public String getLoungeCode() {
        return loungeCode;
    }

    public void setLoungeCode(String loungeCode) {
        this.loungeCode = loungeCode;
    }

    public long getLoungeId() {
        return loungeId;
    }

    public void setLoungeId(long loungeId) {
        this.loungeId = loungeId;
    }

    public String getNumOfHolder() {
        return numOfHolder;
    }

    public void setNumOfHolder(String numOfHolder) {
        this.numOfHolder = numOfHolder;
    }

    public String getNumOfPartner() {
        return numOfPartner;
    }

    public void setNumOfPartner(String numOfPartner) {
        this.numOfPartner = numOfPartner;
    }

    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    public String getNumOfVouchers() {
        return numOfVouchers;
    }

    public void setNumOfVouchers(String numOfVouchers) {
        this.numOfVouchers = numOfVouchers;
    }
}
