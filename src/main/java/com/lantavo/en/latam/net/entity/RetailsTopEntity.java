/*
 * Carries a summary reply: a success flag, a state string, an error code string and a note string,
 * plus a DataBean with two int counts. It is neither Serializable nor derived from
 * BaseResponseEntity. Every accessor only reads or writes its own field.
 */
package com.lantavo.en.latam.net.entity;

public class RetailsTopEntity {

    private DataBean data;
    private String errorCode;
    private String note;
    private String state;
    /**
     * False when unset, so a missing flag reads the same as an explicit false.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getNote() {
        return note;
    }

    public String getState() {
        return state;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Holds two counts and nothing else; it is null in the outer object until setData is called.
     */
    public static class DataBean {

        /**
         * Both counts default to 0 when unset, which reads the same as an explicit zero; the
         * accessors keep the airtportCount spelling.
         */
        private int airtportCount;
        private int offerCount;

        public int getAirtportCount() {
            return airtportCount;
        }

        public int getOfferCount() {
            return offerCount;
        }

        public void setAirtportCount(int airtportCount) {
            this.airtportCount = airtportCount;
        }

        public void setOfferCount(int offerCount) {
            this.offerCount = offerCount;
        }
    }
}
