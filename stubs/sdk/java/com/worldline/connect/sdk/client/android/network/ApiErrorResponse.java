// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.network;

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
