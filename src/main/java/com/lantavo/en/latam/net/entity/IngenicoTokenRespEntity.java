/*
 * Carries two strings and a flag from the card-token reply, all returned as set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The card-token answer: which card flow applies and the card check result.
 */
public class IngenicoTokenRespEntity implements Serializable {
    private String ingenicoType;
    private String vcesCheckResult;
    /**
     * Defaults to false when never set, and is read through isMigrate.
     */
    private boolean migrate;

    public String getIngenicoType() {
        return ingenicoType;
    }

    public void setIngenicoType(String ingenicoType) {
        this.ingenicoType = ingenicoType;
    }

    public String getVcesCheckResult() {
        return vcesCheckResult;
    }

    public void setVcesCheckResult(String vcesCheckResult) {
        this.vcesCheckResult = vcesCheckResult;
    }

    public boolean isMigrate() {
        return migrate;
    }

    public void setMigrate(boolean migrate) {
        this.migrate = migrate;
    }
}
