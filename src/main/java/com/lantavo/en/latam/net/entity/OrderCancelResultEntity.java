package com.lantavo.en.latam.net.entity;

/**
 * Result of a cancel request; flag is true when the order was cancelled.
 */
public class OrderCancelResultEntity {
    private boolean isFlag;

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }
}
