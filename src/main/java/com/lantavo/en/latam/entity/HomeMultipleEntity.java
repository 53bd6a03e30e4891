package com.lantavo.en.latam.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the multi-type home list; its item type picks the row's layout. */
public interface HomeMultipleEntity extends MultiItemEntity {
}
