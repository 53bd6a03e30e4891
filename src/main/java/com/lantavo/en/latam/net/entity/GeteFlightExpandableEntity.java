package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A group of flights on one date in the search results (row type 790). expanded tells whether
 * the flights of the group are shown.
 */
public class GeteFlightExpandableEntity implements MultiItemEntity {
    private List<FlightListEntity.DataBean> list;
    private boolean expanded;

    @Override
    public int getItemType() {
        return 790;
    }

    public List<FlightListEntity.DataBean> getList() {
        return list;
    }

    public void setList(List<FlightListEntity.DataBean> list) {
        this.list = list;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
