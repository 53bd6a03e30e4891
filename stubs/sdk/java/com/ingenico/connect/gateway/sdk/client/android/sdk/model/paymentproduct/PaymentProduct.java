// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model.paymentproduct;

import java.io.Serializable;
import java.util.List;

/** A card brand the session accepts, with the ids of the fields a payment request for it carries. */
public class PaymentProduct implements Serializable {
    private final String id;
    private final String displayName;
    private final List<String> fieldIds;

    public PaymentProduct(String id, String displayName, List<String> fieldIds) {
        this.id = id;
        this.displayName = displayName;
        this.fieldIds = fieldIds;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getFieldIds() {
        return fieldIds;
    }
}
