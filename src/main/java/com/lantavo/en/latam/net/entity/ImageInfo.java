package com.lantavo.en.latam.net.entity;

public class ImageInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
