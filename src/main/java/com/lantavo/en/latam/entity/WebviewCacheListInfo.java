/*
 * Serializable holder for a state string, an update marker string and a string-to-string map, each
 * null until set.
 */
package com.lantavo.en.latam.entity;

import java.io.Serializable;
import java.util.Map;

public class WebviewCacheListInfo implements Serializable {

    private String state;
    private String updated;
    private Map<String, String> cacheList;

    /**
     * Returns the stored map itself, so changes made through it alter this object's data.
     */
    public Map<String, String> getCacheList() {
        return cacheList;
    }

    public String getState() {
        return state;
    }

    public String getUpdated() {
        return updated;
    }

    public void setCacheList(Map<String, String> cacheList) {
        this.cacheList = cacheList;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

}
