package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class CommonAirportListEntity implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
