/*
 * A serializable result of a card check with three fields, read and written through plain getters
 * and setters. isMigrate stays false and both strings stay null until they are set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class ValidateCardResultEntity implements Serializable {
    private String ingenicoType;
    private boolean isMigrate;
    private String vcesCheckResult;

    public String getIngenicoType() {
        return ingenicoType;
    }

    public void setIngenicoType(String ingenicoType) {
        this.ingenicoType = ingenicoType;
    }

    public boolean getIsMigrate() {
        return isMigrate;
    }

    public void setIsMigrate(boolean isMigrate) {
        this.isMigrate = isMigrate;
    }

    public String getVcesCheckResult() {
        return vcesCheckResult;
    }

    public void setVcesCheckResult(String vcesCheckResult) {
        this.vcesCheckResult = vcesCheckResult;
    }
}
