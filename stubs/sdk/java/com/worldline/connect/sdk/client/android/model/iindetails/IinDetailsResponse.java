// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.model.iindetails;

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
