package com.lantavo.en.latam.net.entity;

public class DragonCardStatusEntity {
    private boolean expired;

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
