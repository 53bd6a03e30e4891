package com.lantavo.en.latam.net.entity;

public class CerSha1Entity {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
