/*
 * Wraps a single DataBean under data, matching a reply whose content sits in a nested object. The
 * bean holds the header image, title, description and terms url as strings, each null until set.
 * getData also returns null until data is set, so callers check it before reading the bean's
 * fields.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * The reply of the Cabify guide page: a header image, a title, a description and the terms url.
 */
public class CabifyGuideEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String headerImg;
        private String title;
        private String description;
        private String url;

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
