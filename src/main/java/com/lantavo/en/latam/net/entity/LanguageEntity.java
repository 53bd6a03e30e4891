package com.lantavo.en.latam.net.entity;

/**
 * A row of the language list: tag 1 rows pick the app's browsing language (with the path of its
 * pack), tag 2 rows the language of e-mails. title is the heading of the row's group.
 */
public class LanguageEntity {

    private String title;
    private String name;
    private String language;
    private String path;
    private int tag;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getIsSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
