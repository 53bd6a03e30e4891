// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves. See ConnectSDK.kt for what the stand-in does.
package com.worldline.connect.sdk.client.android.configuration;

/** The client session the backend created: its id, the customer id and the client API and asset URLs. */
public class SessionConfiguration {
    private final String clientSessionId;
    private final String customerId;
    private final String clientApiUrl;
    private final String assetUrl;

    public SessionConfiguration(String clientSessionId, String customerId, String clientApiUrl, String assetUrl) {
        this.clientSessionId = clientSessionId;
        this.customerId = customerId;
        this.clientApiUrl = clientApiUrl;
        this.assetUrl = assetUrl;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getClientApiUrl() {
        return clientApiUrl;
    }

    public String getAssetUrl() {
        return assetUrl;
    }
}
