/*
 * Feeds a banner carousel with image slides. onCreateHolder inflates the product-banner layout for
 * each slide. onBindView fills that slide's image in one of two ways: from a fixed resource when
 * the slide has no URL, or through a Glide-based loader with a placeholder. Both resource ids are
 * fixed at construction and shared by every slide.
 */
package com.lantavo.en.latam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ImageInfo;
import com.lantavo.intlapp.utils.GlideUtils;
import com.fullstory.FS;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<ImageInfo, ImageBannerAdapter.BannerViewHolder> {

    /**
     * Drawable shown in place of a network image when a slide's URL is null or empty.
     */
    private final int emptyImageRes;
    /**
     * Drawable the loader shows while a non-empty URL is still loading.
     */
    private final int placeholderRes;

    /**
     * Looks up the image view once, when the holder is created, so binding a slide does not search
     * the layout again.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            imageView = view.findViewById(R.id.img);
        }

        Context getContext() {
            return imageView.getContext();
        }
    }

    public ImageBannerAdapter(List<ImageInfo> datas, int emptyImageRes, int placeholderRes) {
        super(datas);
        this.emptyImageRes = emptyImageRes;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onBindView(BannerViewHolder holder, ImageInfo data, int position, int size) {
        String url = data.getUrl();
        // TextUtils.isEmpty is true for both null and "", so either case skips the network load.
        if (TextUtils.isEmpty(url)) {
            FS.Resources_setImageResource(holder.imageView, emptyImageRes);
        } else {
            GlideUtils.loadPlaceholderImage(holder.getContext(), url, holder.imageView, placeholderRes);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_product, parent, false);
        return new BannerViewHolder(view);
    }
}
