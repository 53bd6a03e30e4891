package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the benefits product list: item type 1 is a product pager, 2 a single service. */
public interface BenefitsProductItemEntity extends MultiItemEntity {
}
