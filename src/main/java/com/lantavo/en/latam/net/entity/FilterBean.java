package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** One filter tab: its title, the titles it can select, the selected one, and its type (1: filter). */
public class FilterBean implements Serializable {
    private String title;
    private List<String> selectTitle;
    private int selectPostition;
    private int type;

    public String getTitle() {
        return title;
    }

    public List<String> getSelectTitle() {
        return selectTitle;
    }

    public int getSelectPostition() {
        return selectPostition;
    }

    public int getType() {
        return type;
    }
}
