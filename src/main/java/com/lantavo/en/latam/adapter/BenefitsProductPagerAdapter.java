package com.lantavo.en.latam.adapter;

import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ProductEntity;

import java.util.List;

/** The pages of a benefits product pager: one product card per page, without price. */
public class BenefitsProductPagerAdapter extends ProductAdapterV2 {

    public BenefitsProductPagerAdapter(@Nullable List<ProductEntity> data) {
        super(R.layout.item_benefits_product_page, data, false);
    }
}
