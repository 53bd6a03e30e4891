package com.lantavo.en.latam.net.entity;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import java.util.List;

/**
 * One entitlement card of the payment screens: its icon and title, and the entitlements a user can
 * spend on the booking. pendingNumber is the count chosen on screen (-1 when none is pending).
 */
public class EntitlementEntity implements Serializable {
    @DrawableRes
    private int entitlementTitleDrawable;
    private String entitlementTitle;
    private List<EntitlementDetails> list;

    public EntitlementEntity() {
    }

    public EntitlementEntity(@DrawableRes int entitlementTitleDrawable, String entitlementTitle, List<EntitlementDetails> list) {
        this.entitlementTitleDrawable = entitlementTitleDrawable;
        this.entitlementTitle = entitlementTitle;
        this.list = list;
    }

    public int getEntitlementTitleDrawable() {
        return entitlementTitleDrawable;
    }

    public String getEntitlementTitle() {
        return entitlementTitle;
    }

    public List<EntitlementDetails> getList() {
        return list;
    }

    public void setList(List<EntitlementDetails> list) {
        this.list = list;
    }

    public static class EntitlementDetails implements Serializable {
        private String title;
        private String desc;
        private int minNumber;
        private int maxNumber;
        /** 1 card holder, 2 partner. */
        private int tag;
        private int number;
        private int pendingNumber = -1;
        private String couponId;

        public EntitlementDetails() {
        }

        public EntitlementDetails(String title, String desc, int minNumber, int maxNumber, int tag) {
            this.title = title;
            this.desc = desc;
            this.minNumber = minNumber;
            this.maxNumber = maxNumber;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getMinNumber() {
            return minNumber;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public int getTag() {
            return tag;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getPendingNumber() {
            return pendingNumber;
        }

        public void setPendingNumber(int pendingNumber) {
            this.pendingNumber = pendingNumber;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }
    }
}
