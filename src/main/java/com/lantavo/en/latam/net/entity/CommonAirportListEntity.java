/*
 * Holds one list of CommonAirportEntity items. The list is null until set and is returned as the
 * same reference, not a copy.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** The airport list of a locale. */
public class CommonAirportListEntity implements Serializable {
    private List<CommonAirportEntity> list;

    public List<CommonAirportEntity> getList() {
        return list;
    }

    public void setList(List<CommonAirportEntity> list) {
        this.list = list;
    }
}
