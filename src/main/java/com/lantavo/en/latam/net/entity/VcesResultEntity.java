package com.lantavo.en.latam.net.entity;

public class VcesResultEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
