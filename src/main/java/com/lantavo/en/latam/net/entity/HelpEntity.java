/*
 * Holds the help page as a list of entries. ContentBean also implements Serializable, because Java
 * serialization of contents needs every list element to be serializable.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class HelpEntity implements Serializable {
    /** The help entries, each a title and its text. */
    private List<ContentBean> contents;

    /**
     * Returns the stored list itself, not a copy, and it is null until set.
     */
    public List<ContentBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    public static class ContentBean implements Serializable {
        private String title;
        private String content;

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
    }
}
