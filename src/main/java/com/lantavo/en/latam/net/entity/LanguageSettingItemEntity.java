package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

/**
 * One language of the language-pack list: its code (param), names, pack version and download path.
 */
public class LanguageSettingItemEntity implements Serializable {
    private String param;
    private String name;
    private String langName;
    private String title;
    private String version;
    private String path;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Whether this is the language in use; set on the client, not sent by the server. */
    private boolean selected;

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
