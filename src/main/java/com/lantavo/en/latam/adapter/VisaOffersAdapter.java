/*
 * Binds either offer cards or one status row, choosing the layout by item type and the binding by
 * the item's class. An offer card loads its image with the empty image as placeholder and shows
 * the offer and venue names.
 */
package com.lantavo.en.latam.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.VisaOfferEntity;
import com.lantavo.en.latam.net.entity.VisaOfferLoadingEntity;
import com.lantavo.intlapp.utils.GlideUtils;

import app.locale.LanguageManager;

/**
 * The offers list: offer cards, or a single row that shows the list is loading (state 1) or that
 * loading failed (state 2).
 */
public class VisaOffersAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public VisaOffersAdapter() {
        super(null);
        addItemType(VisaOfferEntity.TYPE_OFFER, R.layout.item_visa_offer);
        addItemType(VisaOfferLoadingEntity.TYPE_LOADING, R.layout.item_visa_offer_loading);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof VisaOfferEntity) {
            VisaOfferEntity offer = (VisaOfferEntity) item;
            ImageView image = helper.getView(R.id.iv_offer);
            GlideUtils.loadPlaceholderImage(mContext, offer.getImageUrl(), image, R.drawable.empty_img);
            helper.setText(R.id.tv_offer_name, offer.getName());
            helper.setText(R.id.tv_venue_name, offer.getVenueName());
        } else if (item instanceof VisaOfferLoadingEntity) {
            // Only state 2 counts as failed; any other state shows the spinner and hides the
            // message, since setGone takes a visible flag.
            boolean failed = ((VisaOfferLoadingEntity) item).getState() == 2;
            helper.setGone(R.id.progress_loading, !failed);
            helper.setGone(R.id.tv_loading_failed, failed);
            // The message comes from LanguageManager under the key oops_an_error_occurred and is
            // set on each bind, even while hidden.
            helper.setText(R.id.tv_loading_failed, LanguageManager.getString("oops_an_error_occurred"));
        }
    }
}
