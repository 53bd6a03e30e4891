package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The member's standing in the duty-free partner's loyalty programme: whether an account exists,
 * the session token and whether it has expired, the entry banner image, and the tier and discount
 * joining gives.
 */
public class DufryExistEntity implements Serializable {

    private boolean exist;
    private boolean tokenExpired;
    private String token;
    private String entryBannerImg;
    private String targetTier;
    private String targetDiscount;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEntryBannerImg() {
        return entryBannerImg;
    }

    public void setEntryBannerImg(String entryBannerImg) {
        this.entryBannerImg = entryBannerImg;
    }

    public String getTargetTier() {
        return targetTier;
    }

    public void setTargetTier(String targetTier) {
        this.targetTier = targetTier;
    }

    public String getTargetDiscount() {
        return targetDiscount;
    }

    public void setTargetDiscount(String targetDiscount) {
        this.targetDiscount = targetDiscount;
    }
}
