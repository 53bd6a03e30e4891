/*
 * Holds a filter group returned by the server: a title and a list of values. Each value has its
 * content text and a nested list of strings under its own inner title. Fields are set and read
 * through plain accessors with no checks, so any list may be null. ValueEntity implements
 * Serializable, so its instances can go through Java serialization.
 */
package com.lantavo.en.latam.utils;

import com.example.dpnetword.entity.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class MultipleFilterEntity extends BaseResponseEntity{

    private String title;
    private List<ValueEntity> valueList;

    public String getTitle() {
        return title;
    }

    public List<ValueEntity> getValueList() {
        return valueList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueList(List<ValueEntity> valueList) {
        this.valueList = valueList;
    }

    public static class ValueEntity implements Serializable{

        private String content;
        private List<String> innerList;
        private String innerTitle;

        public String getContent() {
            return content;
        }

        public List<String> getInnerList() {
            return innerList;
        }

        public String getInnerTitle() {
            return innerTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setInnerList(List<String> innerList) {
            this.innerList = innerList;
        }

        public void setInnerTitle(String innerTitle) {
            this.innerTitle = innerTitle;
        }
    }
}
