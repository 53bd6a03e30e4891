package com.lantavo.en.latam.net.entity;

public class EntitlementEntity {
    private String entitlementTitle;
    private String entitlementTitleDrawable;
    private boolean list;

    public String getEntitlementTitle() {
        return entitlementTitle;
    }

    public void setEntitlementTitle(String entitlementTitle) {
        this.entitlementTitle = entitlementTitle;
    }

    public String getEntitlementTitleDrawable() {
        return entitlementTitleDrawable;
    }

    public void setEntitlementTitleDrawable(String entitlementTitleDrawable) {
        this.entitlementTitleDrawable = entitlementTitleDrawable;
    }

    public boolean getList() {
        return list;
    }

    public void setList(boolean list) {
        this.list = list;
    }

    public static class EntitlementDetails {
        private int maxNumber;
        private String minNumber;
        private String number;
        private int pendingNumber;
        private String couponId;
        private String desc;
        private int tag;
        private String title;

        public int getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
        }

        public String getMinNumber() {
            return minNumber;
        }

        public void setMinNumber(String minNumber) {
            this.minNumber = minNumber;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
