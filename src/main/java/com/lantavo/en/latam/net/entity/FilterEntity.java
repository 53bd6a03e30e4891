package com.lantavo.en.latam.net.entity;

import java.util.List;

public class FilterEntity {
    private String content;
    private String title;
    private List<TagEntity> valueList;
    private boolean switched;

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
