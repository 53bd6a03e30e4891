/*
 * Holds the contact rows of one line type. Each row has a label, content, value, the isEmail flag
 * and an optional list of other values. Unlike most entities here, neither class implements
 * Serializable.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The contact lines of one type: each row a phone number (isEmail 0) or an e-mail address (1),
 * with alternative values to choose from.
 */
public class HotLineEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String label;
        private String content;
        private String value;
        /**
         * Defaults to 0 when never set, so a row built without it reads as a phone number.
         */
        private int isEmail;
        /**
         * The four-argument constructor leaves this null, so such a row offers no alternatives
         * until setValues is called.
         */
        private List<String> values;

        /**
         * Leaves every field at its default: null strings and list, and isEmail 0.
         */
        public DataBean() {
        }

        public DataBean(String label, String content, String value, int isEmail) {
            this.label = label;
            this.content = content;
            this.value = value;
            this.isEmail = isEmail;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }
}
