/*
 * Shows a list of redemption codes under header rows, each code row having a redeem button whose
 * look is driven by a small integer state. A full bind picks the state from whether the code is
 * empty. A partial refresh can switch the button alone: notify the item with an Integer payload,
 * for example the loading state 1. updateRedeemButton is the single place that maps a state to the
 * button's text, enabled flag, background and loading animation.
 */
package com.lantavo.en.latam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.CabifyCodeEntity;
import com.lantavo.intlapp.utils.GlideUtils;

import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.List;

import locale.LocaleStrings;

public class CabifyCodeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CabifyCodeAdapter(Context context) {
        super(null);
        // 1: code item, 2: header
        addItemType(1, R.layout
                .item_cabifycode_data);
        addItemType(2, R.layout
                .item_cabifycode_head);
    }

    private void bindCodeItem(BaseViewHolder helper, CabifyCodeEntity.DataBean.ListBean item) {
        String code = item.getCode();
        boolean state = TextUtils.isEmpty(code);
        // The code block is visible only when the code is non-empty, and the button state follows
        // the same test. An empty code gives state 2, which falls into the default branch; a
        // present code gives state 4.
        helper.setGone(R.id.cl_item_cabifycode_coderoot, !state);
        helper.setText(R.id.tv_item_cabifycode_code, code).
                setText(R.id.tv_item_cabifycode_num, item.getTitle());
        // Copy and redeem taps reach the child-click listener together with the adapter position.
        helper.addOnClickListener(R.id.tv_item_cabifycode_copy).
                addOnClickListener(R.id.tv_item_cabifycode_redeemorjump);
        updateRedeemButton(helper, state ? 2 : 4);
    }

    private void bindHeaderItem(BaseViewHolder helper, CabifyCodeEntity.DataBean.HeaderBean item) {
        helper.setText(R.id.tv_item_cabifycode_date, item.getDate())
                .setText(R.id.tv_item_cabifycode_validperiod, item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_item_cabifycode_logo);
        GlideUtils.loadImageWithPlaceholder(mContext, item.getLogo(), imageView, R.drawable.logo_cabify);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the item's own type; each type must be the matching bean class, or the
        // cast throws.
        switch (item.getItemType()) {
            case 1:
                bindCodeItem(helper, (CabifyCodeEntity.DataBean.ListBean) item);
                break;
            case 2:
                bindHeaderItem(helper, (CabifyCodeEntity.DataBean.HeaderBean) item);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object>
            payloads) {
        // With no payload the whole row is rebound through convert.
        if (CollectionUtils2.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Only the first payload is read, and a payload that is not an Integer leaves the row
        // unchanged rather than rebinding it.
        Object jsonPayload = payloads.get(0);

        if (jsonPayload instanceof Integer) {
            updateRedeemButton(holder, (int) jsonPayload);
        }
    }

    /**
     * State 1 disables the button, clears its text and plays the loading animation. State 4 and
     * every other value leave the button enabled, hide the loading view and set their own
     * localized label and background.
     */
    private void updateRedeemButton(BaseViewHolder holder, int type) {
        TextView redeemButton = holder.getView(R.id.tv_item_cabifycode_redeemorjump);
        ImageView loadingView = holder.getView(R.id.iv_item_cabifycode_loading);
        // Starts empty and enabled, so the loading state ends with a blank, untappable button.
        String redeemtip = "";
        boolean redeemBtnEnable = true;
        int resId;
        switch (type) {
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                redeemBtnEnable = false;
                resId = R.drawable.bg_ededed_r5;
                Glide.with(mContext).load(R.drawable.loading_effect_balls).diskCacheStrategy
                        (DiskCacheStrategy.RESOURCE).into(loadingView);
                break;
            case 4:
                redeemtip = LocaleStrings.getString("cabidy_redi_title");
                resId = R.drawable.bg_7350ff_r5;
                loadingView.setVisibility(View.GONE);
                break;
            default:
                redeemtip = LocaleStrings.getString("cabfiy_redeemBtn");
                resId = R.drawable.bg_010555_r5;
                loadingView.setVisibility(View.GONE);
                break;
        }
        redeemButton.setEnabled(redeemBtnEnable);
        redeemButton.setText(redeemtip);
        redeemButton.setBackgroundResource(resId);
    }
}
