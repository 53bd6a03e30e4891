// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.model.validation;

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
