package com.lantavo.en.latam.net.entity;

import com.lantavo.en.latam.entity.HomeMultipleEntity;

import java.io.Serializable;
import java.util.List;

/** The deals banner row of the home list (item type 4): the deal cards it pages through. */
public class DealsEntity implements HomeMultipleEntity, Serializable {
    private List<HomeIndexEntity.InnerData> deals;

    public List<HomeIndexEntity.InnerData> getDeals() {
        return deals;
    }

    public void setDeals(List<HomeIndexEntity.InnerData> deals) {
        this.deals = deals;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
