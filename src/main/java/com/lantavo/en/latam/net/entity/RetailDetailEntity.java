package com.lantavo.en.latam.net.entity;

import com.example.dpnetword.entity.BaseResponseEntity;

/**
 * The answer of the retail offer detail: the offer under data.
 */
public class RetailDetailEntity extends BaseResponseEntity<HomeIndexEntity.InnerData> {
}
