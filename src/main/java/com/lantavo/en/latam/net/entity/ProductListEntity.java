package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The products of one type at one airport, as the product list response carries them.
 */
public class ProductListEntity {

    private List<ProductEntity> list;

    public List<ProductEntity> getList() {
        return list;
    }

    public void setList(List<ProductEntity> list) {
        this.list = list;
    }
}
