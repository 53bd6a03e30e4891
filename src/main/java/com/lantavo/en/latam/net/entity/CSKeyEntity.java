package com.lantavo.en.latam.net.entity;

public class CSKeyEntity {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
