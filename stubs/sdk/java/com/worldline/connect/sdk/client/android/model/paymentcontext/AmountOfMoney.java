// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.model.paymentcontext;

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
