package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

/** The card list after a switch of the selected card, and the index of the one now selected. */
public class CardListInfoEntity implements Serializable {
    private final List<DragonCardEntity> list;
    private final int currentIndex;

    public CardListInfoEntity(List<DragonCardEntity> list, int currentIndex) {
        this.list = list;
        this.currentIndex = currentIndex;
    }

    public List<DragonCardEntity> getList() {
        return list;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
