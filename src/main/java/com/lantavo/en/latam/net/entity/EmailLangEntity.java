package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class EmailLangEntity implements Serializable {
    private String name;
    private boolean value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
