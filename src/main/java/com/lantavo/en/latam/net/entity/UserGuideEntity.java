package com.lantavo.en.latam.net.entity;

/**
 * One page of the user guide: its text, the part of the text that is highlighted, and its image.
 */
public class UserGuideEntity {
    private final String language;
    private final String highlightText;
    private final int image;

    public UserGuideEntity(String language, String highlightText, int image) {
        this.language = language;
        this.highlightText = highlightText;
        this.image = image;
    }

    public String getLanguage() {
        return language;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public int getImage() {
        return image;
    }
}
