/*
 * Shows one card per limo provider action, picking the images and localized text by the action's
 * URL.
 */
package com.lantavo.en.latam.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LimoProvidersEntity;

import locale.LocaleStrings;

import java.util.List;

public class LimoProvidersAdapter extends BaseQuickAdapter<LimoProvidersEntity.LimoAction, BaseViewHolder> {

    public LimoProvidersAdapter(List<LimoProvidersEntity.LimoAction> data) {
        super(R.layout.item_limo_provider, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, LimoProvidersEntity.LimoAction item) {
        int reSourceId;
        String descKey;
        String btnKey;
        int iconId;
        // Only the exact URL "cabify_redeem_native" selects the first image, text keys and logo;
        // any other action, including one with a null URL, gets the second set.
        if ("cabify_redeem_native".equals(item.getAction().getUrl())) {
            reSourceId = R.drawable.img_cabify;
            descKey = "Trans_cabify_content";
            btnKey = "Trans_cabify_btn";
            iconId = R.drawable.logo_cabify_email;
        } else {
            reSourceId = R.drawable.img_gett;
            descKey = "Trans_gete_content";
            btnKey = "Trans_gete_btn";
            iconId = R.drawable.logo_dp_open_transport;
        }
        // Description and button label are looked up in LocaleStrings by key, and taps on the
        // button go to the child-click listener rather than to the item listener.
        holder.setText(R.id.tv_desc, LocaleStrings.getString(descKey)).setText(R.id.btn_action, LocaleStrings.getString(btnKey))
                .setImageResource(R.id.iv_provider, reSourceId).setImageResource(R.id.iv_logo, iconId)
                .addOnClickListener(R.id.btn_action);
    }
}
