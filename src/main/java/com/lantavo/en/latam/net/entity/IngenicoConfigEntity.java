package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class IngenicoConfigEntity implements Serializable {
    private List assetUrl;
    private List clientApiUrl;
    private List clientSessionId;
    private List customerId;

    public List getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(List assetUrl) {
        this.assetUrl = assetUrl;
    }

    public List getClientApiUrl() {
        return clientApiUrl;
    }

    public void setClientApiUrl(List clientApiUrl) {
        this.clientApiUrl = clientApiUrl;
    }

    public List getClientSessionId() {
        return clientSessionId;
    }

    public void setClientSessionId(List clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public List getCustomerId() {
        return customerId;
    }

    public void setCustomerId(List customerId) {
        this.customerId = customerId;
    }
}
