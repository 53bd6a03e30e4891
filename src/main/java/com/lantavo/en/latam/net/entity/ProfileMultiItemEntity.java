package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the profile list; its item type picks the row's binder (393 logo, 394 user, 395
 * memberships, 396 function).
 */
public interface ProfileMultiItemEntity extends MultiItemEntity {
}
