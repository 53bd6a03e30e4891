package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class TitleContentEntity implements Serializable {
    /** Position in the list; rows are shown in ascending order. */
    private Integer sort;
    private String title;
    private String content;
    /** How the title and content links are handled when clicked. */
    private Integer type;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
