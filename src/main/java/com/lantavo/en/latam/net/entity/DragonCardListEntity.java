package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class DragonCardListEntity implements Serializable {
    private List<DragonCardEntity> list;

    public List<DragonCardEntity> getList() {
        return list;
    }

    public void setList(List<DragonCardEntity> list) {
        this.list = list;
    }

    /**
     * True when this list stands for the saved card list rather than a network result.
     */
    private boolean isCache;

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    // TODO member: saveDragonCardList()
}
