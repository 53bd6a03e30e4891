// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model.iin;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/** What the card's first digits tell: the status and, when supported, the payment product id. */
public class IinDetailsResponse implements Serializable {
    private final String paymentProductId;
    private final IinStatus status;
    private final String countryCode;

    public IinDetailsResponse(String paymentProductId, IinStatus status, String countryCode) {
        this.paymentProductId = paymentProductId;
        this.status = status;
        this.countryCode = countryCode;
    }

    public String getPaymentProductId() {
        return paymentProductId;
    }

    public IinStatus getStatus() {
        return status;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<String> getCoBrands() {
        return Collections.emptyList();
    }
}
