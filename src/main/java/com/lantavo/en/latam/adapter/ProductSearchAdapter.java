/*
 * Shows search results as products grouped under section titles, or a message row when nothing was
 * found. Whether a product opens a section is worked out at bind time by comparing its title with
 * the item just before it in the data list, so the data must keep products of one title next to
 * each other.
 */
package com.lantavo.en.latam.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.SearchEmptyEntity;

import java.util.ArrayList;

/**
 * The product search rows: a product (with its section title when it starts a section) or the
 * "nothing found" row.
 */
public class ProductSearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final String productCode;

    public ProductSearchAdapter(String productCode) {
        super(new ArrayList<>());
        this.productCode = productCode;
        addItemType(354, R.layout.item_product_search);
        addItemType(353, R.layout.item_product_search_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof ProductEntity) {
            ProductEntity product = (ProductEntity) item;
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            MultiItemEntity previous = position > 0 ? getData().get(position - 1) : null;
            // Titles "A", "A", "B" show the heading on the first and third product only; a product
            // first in the list, or after a non-product row, counts as starting a section, and a
            // null title is never shown.
            boolean startsSection = !(previous instanceof ProductEntity)
                    || product.getTitle() == null
                    || !product.getTitle().equals(((ProductEntity) previous).getTitle());
            helper.setText(R.id.tv_title, product.getTitle())
                    .setGone(R.id.tv_title, startsSection && product.getTitle() != null)
                    .setText(R.id.tv_name, product.getName())
                    .setText(R.id.tv_airport, product.getAirportCountry());
        } else if (item instanceof SearchEmptyEntity) {
            helper.setText(R.id.tv_message, ((SearchEmptyEntity) item).getMessage());
        }
    }
}
