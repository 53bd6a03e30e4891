package com.lantavo.en.latam.net.entity;

public class RegisterInfoEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
