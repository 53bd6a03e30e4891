/*
 * Shows products through ProductViewV2, with a show-price flag fixed at construction and each
 * product's upgrade fee amount passed on. It keeps no fee note, and its data-setting overrides
 * only delegate to the base adapter.
 */
package com.lantavo.en.latam.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.widget.ProductViewV2;

import java.util.Collection;
import java.util.List;

/**
 * 商品列表适配器
 */
public class ProductAdapterV2 extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    private final boolean showPrice;

    public ProductAdapterV2() {
        this(false);
    }

    public ProductAdapterV2(boolean showPrice) {
        this((List<ProductEntity>) null, showPrice);
    }

    public ProductAdapterV2(List<ProductEntity> data, boolean showPrice) {
        this(R.layout.item_product_v2, data, showPrice);
    }

    public ProductAdapterV2(int layoutResId, @Nullable List<ProductEntity> data, boolean showPrice) {
        super(layoutResId, data);
        this.showPrice = showPrice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductEntity item) {
        ProductViewV2 productView = holder.getView(R.id.view_product);
        // The upgrade fee amount reaches the view as is, with no formatting here.
        productView.bindData(item, showPrice, item.getMtpUpgradeFeeAmount());
    }

    @Override
    public void replaceData(@NonNull Collection<? extends ProductEntity> newData) {
        // Delegates only; nothing is derived from the new data.
        super.replaceData(newData);
    }

    @Override
    public void setNewData(@Nullable List<ProductEntity> data) {
        super.setNewData(data);
    }
}
