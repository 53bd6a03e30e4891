package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Products of one type (lounge, restaurant, retail) offered at the flight's airport (row type
 * 161).
 */
public class FlightProductEntity implements MultiItemEntity {
    private final String productType;
    private final List<ProductEntity> products;

    public FlightProductEntity(String productType, List<ProductEntity> products) {
        this.productType = productType;
        this.products = products;
    }

    @Override
    public int getItemType() {
        return 161;
    }

    public String getProductType() {
        return productType;
    }

    public List<ProductEntity> getProducts() {
        return products;
    }
}
