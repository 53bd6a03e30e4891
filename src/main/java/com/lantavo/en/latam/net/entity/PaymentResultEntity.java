package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/** The data of a payment answer; ingenicoType "0" or "1" asks for the card on file to be updated. */
public class PaymentResultEntity implements Serializable {
    private String ingenicoType;

    public String getIngenicoType() {
        return ingenicoType;
    }

    public void setIngenicoType(String ingenicoType) {
        this.ingenicoType = ingenicoType;
    }
}
