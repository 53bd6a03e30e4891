package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PrebookingPayInfoEntity implements Serializable {
    private String loungeCode;
    private long loungeId;
    private int numOfHolder;
    private int numOfPartner;
    private int numOfPassengers;
    private int numOfVouchers;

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

    public int getNumOfHolder() {
        return numOfHolder;
    }

    public void setNumOfHolder(int numOfHolder) {
        this.numOfHolder = numOfHolder;
    }

    public int getNumOfPartner() {
        return numOfPartner;
    }

    public void setNumOfPartner(int numOfPartner) {
        this.numOfPartner = numOfPartner;
    }

    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    public int getNumOfVouchers() {
        return numOfVouchers;
    }

    public void setNumOfVouchers(int numOfVouchers) {
        this.numOfVouchers = numOfVouchers;
    }
}
