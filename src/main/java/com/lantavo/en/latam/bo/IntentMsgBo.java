package com.lantavo.en.latam.bo;

import android.os.Bundle;

/**
 * A request to open a screen: its activity class, its extras, and the main tab to show.
 */
public class IntentMsgBo {

    private Class<?> clazz;
    private Bundle extras;
    private String tabTag;

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }
}
