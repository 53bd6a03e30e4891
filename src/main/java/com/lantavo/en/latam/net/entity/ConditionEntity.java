/*
 * Holds a titled choice: the offered values and the one picked.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class ConditionEntity implements Serializable {
    /**
     * Nothing checks that selectValue appears in valueList, and valueList stays null until set, so
     * a caller marking the picked entry needs both checks.
     */
    private String selectValue;
    private List<String> valueList;
    private String title;

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
