/*
 * Binds benefit sections in a RecyclerView as one of two row layouts, chosen by item type: a
 * horizontal ViewPager2 of products, or a single service card built from the first product. Each
 * pager row gets its own nested pager adapter. Its item and child clicks are forwarded, with the
 * row's BenefitsEntity, to the one OnProductActionListener set on this adapter. Taps on the row's
 * own "view all" and service buttons go through the base adapter's child-click mechanism instead.
 * The time taken by every row bind is logged.
 */
package com.lantavo.en.latam.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import com.lantavo.en.latam.net.entity.BenefitsProductItemEntity;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.intlapp.utils.GlideUtils;

import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import helper.ViewUtils;

public class BenefitsProductAdapter extends BaseMultiItemQuickAdapter<BenefitsProductItemEntity,
        BaseViewHolder> {

    public BenefitsProductAdapter() {
        this(null);
    }

    public BenefitsProductAdapter(List<BenefitsProductItemEntity> data) {
        super(data);
        // 2: single service, 1: product pager
        addItemType(2, R.layout.item_benefits_service_v2);
        addItemType(1, R.layout.item_benefits_product_v2);
    }

    /**
     * Forwards a tap on a pager page; adapter and position refer to the nested pager adapter, not
     * to this one, and the tap is dropped when no listener is set.
     */
    private void onProductClick(BenefitsEntity benefitsEntity, BaseQuickAdapter<?, ?> adapter,
            View view, int position) {
        if (getListener() != null) {
            getListener().onAction(adapter, view, position, benefitsEntity);
        }
    }

    /**
     * Forwards taps on child views inside a page in the same way; only the passed view tells such
     * a tap apart from a whole-page tap.
     */
    private void onProductChildClick(BenefitsEntity entity, BaseQuickAdapter<?, ?> adapter, View view
            , int position) {
        if (getListener() != null) {
            getListener().onAction(adapter, view, position, entity);
        }
    }

    private void bindPagerItem(BaseViewHolder holder, BenefitsEntity entity) {
        ViewPager2 viewPager = holder.getView(R.id.viewpager2);
        // Keeps two pages on each side built off screen, so neighbouring pages are already laid
        // out while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // The 18, 47 and 20 dp values are converted to pixels for the current screen density
        // before they are handed to the page-margin setup.
        int padding = ViewUtils.dp2px(mContext, 18);
        int margin = ViewUtils.dp2px(mContext, 47);
        int pageWidth = ViewUtils.dp2px(mContext, 20);
        ViewUtils.setupPageMargins(viewPager, padding, margin, pageWidth);
        ViewUtils.setOverScrollEnabled(viewPager, false);

        // A new pager adapter is created on each bind, so a recycled holder never keeps the
        // previous row's products.
        BenefitsProductPagerAdapter productAdapter = new BenefitsProductPagerAdapter(entity.getList
                ());
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            onProductClick(entity, adapter, view, position);
        });
        productAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onProductChildClick(entity, adapter, view, position);
        });
        viewPager.setAdapter(productAdapter);

        // The product block is shown only when the entity's list is non-empty; setGone hides it
        // otherwise.
        holder.addOnClickListener(R.id.tv_view_all)
                .setText(R.id.tv_product_title, entity.getTitle())
                .setGone(R.id.cl_product, !CollectionUtils2.isEmpty(entity.getList()));
    }

    private void bindServiceItem(BaseViewHolder holder, BenefitsEntity entity) {
        // Assumes the list holds at least one product: only the first is shown, and get(0) throws
        // on an empty list.
        ProductEntity productEntity = entity.getList().get(0);

        holder.addOnClickListener(R.id.btn_service_action)
                .setText(R.id.tv_service_name, entity.getTitle())
                .setText(R.id.tv_service_title, productEntity.getName())
                .setText(R.id.tv_service_desc, productEntity.getDesc());

        ImageView imageView = holder.getView(R.id.iv_service);
        GlideUtils.loadPlaceholderImage(mContext, productEntity.getImgUrl(), imageView, R.drawable.placeholder_banner);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BenefitsProductItemEntity item) {
        Logger.d("convert: " + holder.getItemViewType());
        // Types other than 1 and 2 bind nothing; both cases cast the item to BenefitsEntity, so
        // items of those types must be of that class.
        switch (holder.getItemViewType()) {
            case 1:
                bindPagerItem(holder, (BenefitsEntity) item);
                break;
            case 2:
                bindServiceItem(holder, (BenefitsEntity) item);
                break;
        }
    }

    public BenefitsProductAdapter.OnProductActionListener getListener() {
        return listener;
    }

    public void setListener(BenefitsProductAdapter.OnProductActionListener listener) {
        this.listener = listener;
    }

    private OnProductActionListener listener;

    public interface OnProductActionListener {
        void onAction(BaseQuickAdapter<?, ?> adapter, View view, int position,
                BenefitsEntity entity);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Measures how long the base bind, convert included, takes and logs it in whole
        // milliseconds, so binds shorter than 1 ms log as 0.
        long s = System.nanoTime();
        super.onBindViewHolder(holder, position);
        long e = System.nanoTime();
        Logger.d("onBindViewHolder: " + TimeUnit.NANOSECONDS.toMillis(e - s));
    }
}
