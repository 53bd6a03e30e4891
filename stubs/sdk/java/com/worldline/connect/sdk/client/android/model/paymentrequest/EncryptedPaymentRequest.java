// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.model.paymentrequest;

import java.io.Serializable;

/**
 * The card fields in the form the backend receives. encryptedFields is Base64 (standard alphabet,
 * UTF-8) of a JSON object holding the field values by id ("cardNumber", "expiryDate", "cvv",
 * "cardholderName"), plus "paymentProductId" and "tokenize". encodedClientMetaInfo is Base64 of a JSON
 * object describing the client ("appIdentifier", "sdkIdentifier", "platformIdentifier").
 */
public class EncryptedPaymentRequest implements Serializable {
    private final String encryptedFields;
    private final String encodedClientMetaInfo;

    public EncryptedPaymentRequest(String encryptedFields, String encodedClientMetaInfo) {
        this.encryptedFields = encryptedFields;
        this.encodedClientMetaInfo = encodedClientMetaInfo;
    }

    public String getEncryptedFields() {
        return encryptedFields;
    }

    public String getEncodedClientMetaInfo() {
        return encodedClientMetaInfo;
    }
}
