// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.model.validation;

import java.io.Serializable;

public class ValidationErrorMessage implements Serializable {
    private final String errorMessage;
    private final String paymentProductFieldId;

    public ValidationErrorMessage(String errorMessage, String paymentProductFieldId) {
        this.errorMessage = errorMessage;
        this.paymentProductFieldId = paymentProductFieldId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPaymentProductFieldId() {
        return paymentProductFieldId;
    }
}
