/*
 * Serializable plain bean: each field is read and written only through its getter and setter, with
 * no checks, so any field may be null or unset.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The member's card in the duty-free partner's loyalty programme: name, tier, discount, QR code and
 * expiry date; after a join, the tier before and after and whether it was upgraded.
 */
public class DufryInfoEntity implements Serializable {

    private String name;
    private String memberTier;
    private String discount;
    private String qrCode;
    /**
     * The expiry date is kept as the server's string; nothing here parses it, so any format rule
     * lives with whoever reads it.
     */
    private String expiryDate;
    /**
     * These hold the tier before and after a join; nothing here ties them to memberTier, so they
     * can differ from it or stay null.
     */
    private String fromMemberTier;
    private String toMemberTier;
    /**
     * Defaults to false, so a result that never sets it reads as not upgraded.
     */
    private boolean memberUpgraded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberTier() {
        return memberTier;
    }

    public void setMemberTier(String memberTier) {
        this.memberTier = memberTier;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getFromMemberTier() {
        return fromMemberTier;
    }

    public void setFromMemberTier(String fromMemberTier) {
        this.fromMemberTier = fromMemberTier;
    }

    public String getToMemberTier() {
        return toMemberTier;
    }

    public void setToMemberTier(String toMemberTier) {
        this.toMemberTier = toMemberTier;
    }

    public boolean isMemberUpgraded() {
        return memberUpgraded;
    }

    public void setMemberUpgraded(boolean memberUpgraded) {
        this.memberUpgraded = memberUpgraded;
    }
}
