package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/** The row a search list shows when nothing was found: the message and the row's view type. */
public class SearchEmptyEntity implements Serializable, MultiItemEntity {
    private final String message;
    private final int itemType;

    public SearchEmptyEntity(String message, int itemType) {
        this.message = message;
        this.itemType = itemType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
