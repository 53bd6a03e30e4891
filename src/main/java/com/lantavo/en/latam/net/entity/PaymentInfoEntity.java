/*
 * One titled group of label and value rows in a price breakdown, with titleDrawableStartRes as an
 * int that stays 0 unless set. It is Serializable because PaymentDetailsEntity parcels its list of
 * these with writeSerializable.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentInfoEntity implements Serializable {
    private List<LabelValueEntity> list;
    private String title;
    private int titleDrawableStartRes;

    public List<LabelValueEntity> getList() {
        return list;
    }

    public void setList(List<LabelValueEntity> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleDrawableStartRes() {
        return titleDrawableStartRes;
    }

    public void setTitleDrawableStartRes(int titleDrawableStartRes) {
        this.titleDrawableStartRes = titleDrawableStartRes;
    }
}
