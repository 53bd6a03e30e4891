// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.network;

import java.io.Serializable;

/** An error the client API answered with: its id and message. */
public class ApiErrorResponse implements Serializable {
    private final String errorId;
    private final String message;

    public ApiErrorResponse(String errorId, String message) {
        this.errorId = errorId;
        this.message = message;
    }

    public String getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiErrorResponse{errorId=" + errorId + ", message=" + message + "}";
    }
}
