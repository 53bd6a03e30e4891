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

    // TODO member: saveDragonCardList()
}
