/*
 * Describes one tab by a drawable resource id, a label and an integer id, all set in the
 * constructor and replaceable through setters.
 */
package com.lantavo.en.latam.entity;

import androidx.annotation.DrawableRes;

public class TabItem {
    /**
     * The annotation lets Android lint flag ints that are not drawable resource references; it
     * adds no runtime check.
     */
    @DrawableRes
    private int tabIcon;
    private String tabText;
    private int tabId;

    public TabItem(@DrawableRes int tabIcon, String tabText, int tabId) {
        this.tabIcon = tabIcon;
        this.tabText = tabText;
        this.tabId = tabId;
    }

    @DrawableRes
    public int getTabIcon() {
        return tabIcon;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabIcon(@DrawableRes int tabIcon) {
        this.tabIcon = tabIcon;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }
}
