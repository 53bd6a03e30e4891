// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.model.iindetails;

import com.worldline.connect.sdk.client.android.model.paymentcontext.PaymentContext;

import java.io.Serializable;

/** The body of an IIN look-up: the card's first digits and the payment context. */
public class IinDetailsRequest implements Serializable {
    private final String bin;
    private final PaymentContext paymentContext;

    public IinDetailsRequest(String bin, PaymentContext paymentContext) {
        this.bin = bin;
        this.paymentContext = paymentContext;
    }

    public String getBin() {
        return bin;
    }

    public PaymentContext getPaymentContext() {
        return paymentContext;
    }
}
