// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model;

import java.io.Serializable;

public class AmountOfMoney implements Serializable {
    private final Long amount;
    private final String currencyCode;

    public AmountOfMoney(Long amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public Long getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
