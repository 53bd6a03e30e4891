/*
 * Carries a reply with a success flag, a state string and a list of DataBean rows. Each row holds
 * codes, names, a time zone, a numeric level and a parent reference. The class neither extends
 * BaseResponseEntity nor implements Serializable. Nothing here orders, filters or indexes the
 * list, so callers search it themselves.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * 国家地区查询
 *
 */

public class RetailCountryEntity {

    /**
     * Null until set; a null list and an empty list are distinct states that a caller must each
     * handle.
     */
    private List<DataBean> data;
    private String state;
    /**
     * False when unset, so a reply without the flag reads the same as one reporting false.
     */
    private boolean success;

    public List<DataBean> getData() {
        return data;
    }

    public String getState() {
        return state;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One row of plain accessors, with no validation on any field.
     */
    public static class DataBean {

        private String code;
        private String firstWord;
        /**
         * An int, so values above Integer.MAX_VALUE do not fit; unset reads 0.
         */
        private int id;
        /**
         * ios2 and ios3 are two separate strings with no check on their length or case.
         */
        private String ios2;
        private String ios3;
        private String name;
        private String number;
        /**
         * Kept as a string rather than as a link to another DataBean, so building any hierarchy
         * means the caller matches it against other rows.
         */
        private String parent;
        private String telabbr;
        private String timeZone;
        /**
         * Defaults to 0 when unset, the same as an explicit 0.
         */
        private int level;
        /**
         * Held as a single string; no splitting into parts happens here.
         */
        private String languages;

        public String getCode() {
            return code;
        }

        public String getFirstWord() {
            return firstWord;
        }

        public int getId() {
            return id;
        }

        public String getIos2() {
            return ios2;
        }

        public String getIos3() {
            return ios3;
        }

        public String getLanguages() {
            return languages;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getParent() {
            return parent;
        }

        public String getTelabbr() {
            return telabbr;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setFirstWord(String firstWord) {
            this.firstWord = firstWord;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIos2(String ios2) {
            this.ios2 = ios2;
        }

        public void setIos3(String ios3) {
            this.ios3 = ios3;
        }

        public void setLanguages(String languages) {
            this.languages = languages;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public void setTelabbr(String telabbr) {
            this.telabbr = telabbr;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }
}
