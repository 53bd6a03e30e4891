/*
 * Groups label/value rows under an optional title. Both constructors store the list reference as
 * passed, and with no setters both references stay fixed after construction.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** A section of label/value rows, with an optional title. */
public class CommonLabelValueEntity implements Serializable {
    private String title;
    private List<LabelValueEntity> list;

    /**
     * With this constructor title stays null, so a caller should show no heading for the section.
     */
    public CommonLabelValueEntity(List<LabelValueEntity> list) {
        this.list = list;
    }

    public CommonLabelValueEntity(String title, List<LabelValueEntity> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<LabelValueEntity> getList() {
        return list;
    }
}
