/*
 * Holds two strings, a title and its text.
 */
package com.lantavo.en.latam.net.entity;

/**
 * Title and text of the limousine introduction.
 */
public class LimoIntroEntity {
    private String title;
    /**
     * The text lives in a field named context, and its getter and setter use that same name.
     */
    private String context;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
