/*
 * Serializable bean of three strings, name, value and langName, with plain getters and setters;
 * each is null until set.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class EmailLangEntity implements Serializable {
    private String name;
    private String value;
    private String langName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }
}
