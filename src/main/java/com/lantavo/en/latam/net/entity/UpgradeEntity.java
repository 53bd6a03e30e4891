/*
 * Wraps a single Serializable DataBean of five strings under data. The wrapper and the bean only
 * store and return values. data stays null until set, so callers must check it before reading a
 * field, or they get a NullPointerException.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class UpgradeEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so the wrapper can be serialized together with its bean, and
     * the bean can also be built on its own.
     */
    public static class DataBean implements Serializable {
        private String btn;
        private String content;
        /**
         * packageName and url are plain strings; this class does not check their form.
         */
        private String packageName;
        private String title;
        private String url;

        public String getBtn() {
            return btn;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
