package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class AllAirportsInfoEntity implements Serializable {
    private String hash;
    private String url;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
