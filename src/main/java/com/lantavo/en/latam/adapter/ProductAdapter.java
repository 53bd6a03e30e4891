/*
 * Shows products through ProductView, passing a show-price flag and each product's formatted
 * addition fee. Whenever setNewData or replaceData installs data, the adapter first scans it and
 * caches one localized fee note. convert shows that note only above the first data row.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.widget.ProductView;
import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.Collection;
import java.util.List;

import app.locale.LanguageManager;

/**
 * 商品列表适配器
 */
public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    /**
     * Fixed at construction and passed to every ProductView.
     */
    private final boolean showPrice;
    /**
     * Cached from the last data set and recomputed only by the setNewData and replaceData
     * overrides below.
     */
    private String additionFeeNote;
    private boolean hasAdditionFee;

    public ProductAdapter() {
        this(false);
    }

    public ProductAdapter(boolean showPrice) {
        this((List<ProductEntity>) null, showPrice);
    }

    public ProductAdapter(List<ProductEntity> data, boolean showPrice) {
        this(R.layout.item_product, data, showPrice);
    }

    public ProductAdapter(int layoutResId, @Nullable List<ProductEntity> data, boolean showPrice) {
        super(layoutResId, data);
        this.showPrice = showPrice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductEntity item) {
        // Header rows are subtracted so the note sits on the first product; with one header,
        // layout position 1 gives 0.
        holder.setGone(R.id.tv_price_note, holder.getLayoutPosition() - getHeaderLayoutCount() == 0 && hasAdditionFee)
                .setText(R.id.tv_price_note, additionFeeNote);
        ProductView productView = holder.getView(R.id.view_product);
        productView.bindData(item, showPrice, formatAdditionAmount(item));
    }

    /**
     * Resets first so a data set without fees clears any old note. The first product with a
     * non-empty amount supplies the note, and later ones are ignored.
     */
    private void updateAdditionFeeNote(@Nullable Collection<? extends ProductEntity> data) {
        hasAdditionFee = false;
        additionFeeNote = null;
        if (CollectionUtils2.isEmptyCollection(data)) {
            return;
        }

        for (ProductEntity item : data) {
            if (!TextUtils.isEmpty(item.getAdditionAmount())) {
                hasAdditionFee = true;
                additionFeeNote = LanguageManager.formatString(LanguageManager.getString("dev_additional_fee_applicable"), formatAdditionAmount(item));
                break;
            }
        }
    }

    /**
     * Joins currency, currency type and amount with no separators, so "A", "B" and "10" give
     * "AB10". Returns null when the amount is empty.
     */
    private String formatAdditionAmount(ProductEntity item) {
        String value = null;
        if (!TextUtils.isEmpty(item.getAdditionAmount())) {
            value = String.format("%s%s%s", item.getAdditionAmountCurrency(), item.getAdditionAmountCurrencyType(), item.getAdditionAmount());
        }
        return value;
    }

    @Override
    public void replaceData(@NonNull Collection<? extends ProductEntity> newData) {
        // The note is updated before the base call so rows bound during the refresh already see
        // it.
        updateAdditionFeeNote(newData);
        super.replaceData(newData);
    }

    @Override
    public void setNewData(@Nullable List<ProductEntity> data) {
        updateAdditionFeeNote(data);
        super.setNewData(data);
    }
}
