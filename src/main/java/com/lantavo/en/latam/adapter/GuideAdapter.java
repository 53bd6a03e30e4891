/*
 * Binds guide rows, each showing a styled text and an image taken from a GuideItem.
 */
package com.lantavo.en.latam.adapter;

import android.text.Spannable;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;

public class GuideAdapter extends BaseQuickAdapter<GuideAdapter.GuideItem, BaseViewHolder> {

    protected GuideAdapter() {
        super(0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuideItem item) {
        holder.setText(R.id.tv_guide, item.text)
                .setImageResource(R.id.iv_guide, item.imageRes);
    }

    /**
     * Plain holder for one row; its fields have package access, so only code in this package can
     * fill them in.
     */
    public static class GuideItem {

        /**
         * Drawable resource id passed straight to setImageResource.
         */
        int imageRes;
        Spannable text;
    }
}
