/*
 * Holds the pay-type reply: a response code, and a DataBean with two flags and a note. Both flags
 * stay false when absent, so a missing flag reads as no skip and no entitlement.
 */
package com.lantavo.en.latam.net.entity;

/**
 * How a limousine ride can be paid.
 */
public class GetePayTypeEntity {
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

    /**
     * skip: no choice needed; etlEligible: the member may pay with an entitlement.
     */
    public static class DataBean {
        /**
         * The accessors name these properties skip and etlEligible while the fields carry an is
         * prefix; mappers that go by fields and mappers that go by accessors see different names.
         */
        private boolean isSkip;
        private boolean isEtlEligible;
        private String note;

        public boolean isSkip() {
            return isSkip;
        }

        public void setSkip(boolean isSkip) {
            this.isSkip = isSkip;
        }

        public boolean isEtlEligible() {
            return isEtlEligible;
        }

        public void setEtlEligible(boolean isEtlEligible) {
            this.isEtlEligible = isEtlEligible;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
