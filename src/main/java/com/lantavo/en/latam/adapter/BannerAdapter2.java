/*
 * Feeds the offer pages of a youth Banner. onCreateHolder makes a full-size, centre-cropped
 * ImageView for each page, and onBindView loads the offer's image URL into it with Glide. The
 * ViewPager2 that the banner pages in is kept so that notifyDataChanged can lay it out again after
 * the data changes.
 */
package com.lantavo.en.latam.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.IndexEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner of the home offers: one image page for each offer, showing the offer's image.
 */
public class BannerAdapter2 extends BannerAdapter<IndexEntity.DataBeanX.OffersBean, BannerAdapter2.OfferHolder> {

    /**
     * The page view is the ImageView itself, with no layout inflated.
     */
    static class OfferHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        OfferHolder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }

    private final ViewPager2 viewPager2;

    public BannerAdapter2(List<IndexEntity.DataBeanX.OffersBean> datas, ViewPager2 viewPager2) {
        super(datas);
        this.viewPager2 = viewPager2;
    }

    /**
     * The offers the banner holds now.
     */
    public List<IndexEntity.DataBeanX.OffersBean> currentItems() {
        // Returns the adapter's own list, the same one getDatas returns; changes to it show only
        // after notifyDataChanged.
        return mDatas;
    }

    public List<IndexEntity.DataBeanX.OffersBean> getDatas() {
        return mDatas;
    }

    /**
     * Redraws every page of the banner's pager.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // The pager is laid out again after the notify so it remeasures with the new pages.
        viewPager2.requestLayout();
    }

    @Override
    public OfferHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new OfferHolder(view);
    }

    @Override
    public void onBindView(OfferHolder holder, IndexEntity.DataBeanX.OffersBean data, int position, int size) {
        // home_banner_loading shows until the image arrives.
        Glide.with(holder.imageView).load(data.getImgUrl()).placeholder(R.drawable.home_banner_loading).into(holder.imageView);
    }
}
