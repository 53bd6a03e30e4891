/*
 * Serializable filter option group: a title, content text, a list of TagEntity values and a
 * switched flag, all set through plain accessors.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class FilterEntity implements Serializable {
    private String content;
    private String title;
    private List<TagEntity> valueList;
    private boolean switched;

    public FilterEntity() {
    }

    /**
     * Leaves switched at its default false, so a newly built filter starts off until setSwitched
     * is called.
     */
    public FilterEntity(String title, String content, List<TagEntity> valueList) {
        this.title = title;
        this.content = content;
        // The value list reference is stored as is; no copy is made.
        this.valueList = valueList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TagEntity> getValueList() {
        return valueList;
    }

    public void setValueList(List<TagEntity> valueList) {
        this.valueList = valueList;
    }

    public boolean isSwitched() {
        return switched;
    }

    public void setSwitched(boolean switched) {
        this.switched = switched;
    }
}
