/*
 * Wraps a code string and a data list of DataBean rows, each with a title, a value and isEmail;
 * both levels are plain holders with no checks.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The member's contact channels: value is the number or the address, isEmail is 1 for email.
 */
public class ProfileContactEntity {
    private String code;
    /**
     * Null until set; it may be empty, and the rows keep whatever order they were set in.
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

    public static class DataBean {
        private String title;
        private String value;
        /**
         * An int rather than a boolean, so it stays 0 when unset and any other value is kept as
         * given.
         */
        private int isEmail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIsEmail() {
            return isEmail;
        }

        public void setIsEmail(int isEmail) {
            this.isEmail = isEmail;
        }
    }
}
