/*
 * Wraps a response code with a list of DataBean rewards, each a set of display strings plus two
 * long timestamps. The class only stores and returns them.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Rewards of the member. Dates are epoch milliseconds; an expireDate of 0 means no expiry.
 */
public class MyRewardsEntity {
    private String code;
    /**
     * Null when never set; the getter returns the stored list itself.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One reward row; all fields are plain accessors with no conversion between the stored values
     * and their display.
     */
    public static class DataBean {
        private String type;
        private String icon;
        private String rewardNumDesc;
        private String dragoncode;
        private String note;
        private long updateDate;
        /**
         * A primitive long, so an absent value also leaves 0, the same value the class note gives
         * for no expiry; the two cases look alike here.
         */
        private long expireDate;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRewardNumDesc() {
            return rewardNumDesc;
        }

        public void setRewardNumDesc(String rewardNumDesc) {
            this.rewardNumDesc = rewardNumDesc;
        }

        public String getDragoncode() {
            return dragoncode;
        }

        public void setDragoncode(String dragoncode) {
            this.dragoncode = dragoncode;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        /**
         * Returns the raw epoch value; turning it into a date or a no-expiry label is up to the
         * caller.
         */
        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }
    }
}
