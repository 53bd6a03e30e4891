package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the card-payment client configuration as four strings: an asset url, a client API url, a
 * client session id and a customer id. All are returned exactly as set.
 */
public class IngenicoConfigEntity implements Serializable {
    private String assetUrl;
    private String clientApiUrl;
    /**
     * The session id is held as a plain string. This class has no expiry or validity check, so a
     * stale value is returned just like a fresh one.
     */
    private String clientSessionId;
    private String customerId;

    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public String getClientApiUrl() {
        return clientApiUrl;
    }

    public void setClientApiUrl(String clientApiUrl) {
        this.clientApiUrl = clientApiUrl;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setClientSessionId(String clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
