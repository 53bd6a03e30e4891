package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentInfoEntity implements Serializable {
    private List list;
    private String title;
    private String titleDrawableStartRes;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDrawableStartRes() {
        return titleDrawableStartRes;
    }

    public void setTitleDrawableStartRes(String titleDrawableStartRes) {
        this.titleDrawableStartRes = titleDrawableStartRes;
    }
}
