/*
 * Models the contact reply as three levels: a response code, a list of titled groups, and in each
 * group a list of detail rows. Every level only stores what it is given, and its getters return
 * the stored references, so changing a returned list changes this object. Absent fields stay null,
 * and isEmail stays 0.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Contact channels of the limousine provider, grouped by title. isEmail is 1 for an email entry.
 */
public class GeteContactEntity {
    private String code;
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
     * One titled group; detail holds the rows shown under its title and is null when never set.
     */
    public static class DataBean {
        private String title;
        private List<DetailBean> detail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            private String title;
            private String content;
            private String value;
            /**
             * Stays 0 when never set, which a check for 1 treats as a non-email entry.
             */
            private int isEmail;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
        }
    }
}
