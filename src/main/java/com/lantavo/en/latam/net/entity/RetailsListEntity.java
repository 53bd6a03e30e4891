package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The retail offers of an airport, each shown as one row of the retail list.
 */
public class RetailsListEntity {

    private List<HomeIndexEntity.InnerData> list;

    public List<HomeIndexEntity.InnerData> getList() {
        return list;
    }

    public void setList(List<HomeIndexEntity.InnerData> list) {
        this.list = list;
    }
}
