/*
 * Holds the member's entitlement reply: a response code, and a DataBean with a list of
 * UserEquityBean entries. Each entry has a template id, an amount, an issuer, an expiry as display
 * text and as a long, and a note. Getters return the stored references as they are, so userEquity
 * is null when the reply had none, and an empty list stays empty.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Limousine entitlements of the member.
 */
public class GeteEquityEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<UserEquityBean> userEquity;

        public List<UserEquityBean> getUserEquity() {
            return userEquity;
        }

        public void setUserEquity(List<UserEquityBean> userEquity) {
            this.userEquity = userEquity;
        }

        /**
         * One entitlement with its amount (number of rides, as text).
         */
        public static class UserEquityBean {
            private String equityTemplateId;
            /**
             * Kept as text, so any count taken from it needs parsing, with null or non-numeric
             * values handled by the caller.
             */
            private String amount;
            private String issuer;
            private String expireDate;
            /**
             * Stored apart from expireDate, and neither is derived from the other here; it stays 0
             * when absent, so 0 cannot be told apart from a missing value.
             */
            private long expireTimeStamp;
            private String note;

            public String getEquityTemplateId() {
                return equityTemplateId;
            }

            public void setEquityTemplateId(String equityTemplateId) {
                this.equityTemplateId = equityTemplateId;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getIssuer() {
                return issuer;
            }

            public void setIssuer(String issuer) {
                this.issuer = issuer;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public long getExpireTimeStamp() {
                return expireTimeStamp;
            }

            public void setExpireTimeStamp(long expireTimeStamp) {
                this.expireTimeStamp = expireTimeStamp;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }
    }
}
