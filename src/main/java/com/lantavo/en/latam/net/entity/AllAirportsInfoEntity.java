package com.lantavo.en.latam.net.entity;

public class AllAirportsInfoEntity {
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
