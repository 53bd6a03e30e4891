// Stand-in for the Ingenico Connect client SDK for Android (com.ingenico.connect.gateway.sdk.client.android),
// which no registry here serves. See ConnectSDK.java for what the stand-in does.
package com.ingenico.connect.gateway.sdk.client.android.sdk.configuration;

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
