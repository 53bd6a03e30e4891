/*
 * Serializable holder of one flag telling whether a card's status is expired; it reads false until
 * set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class DragonCardStatusEntity implements Serializable {
    private boolean expired;

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
