/*
 * Lists transport entitlements in item_gete_entitlement cards, each with its ride count, a
 * description and expiry line, and an optional note followed by a tappable terms-and-conditions
 * link that opens the register page with "termsAndConditions". One card can be selected:
 * selectedPosition marks it with a checkmark and gold border, is set through setSelectedPosition
 * or replaceDataWithSelection, and getSelectedEntity reads it back. Labels are looked up once,
 * when the adapter is built.
 */
package com.lantavo.en.latam.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.manager.RegisterPageLauncher;
import com.lantavo.en.latam.net.entity.GeteSingleEquityEntity;
import com.lantavo.intlapp.utils.ColorClickableSpan;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.font.Fonts;

import java.util.Date;
import java.util.List;

import app.locale.LanguageManager;

public class GeteEntitlementAdapter extends BaseQuickAdapter<GeteSingleEquityEntity, BaseViewHolder> {
    /**
     * -1 means no selection, and getSelectedEntity then returns null.
     */
    private int selectedPosition = -1;
    private String rideText = LanguageManager.getString("free_transport_ride");
    private String issuerText = LanguageManager.getString("issuer");
    private String validUntilText = LanguageManager.getString("Valid_until");
    private String descText = LanguageManager.getString("transport_entitlement_desc");

    public GeteEntitlementAdapter() {
        this(null);
    }

    public GeteEntitlementAdapter(@Nullable List<GeteSingleEquityEntity> data) {
        super(R.layout.item_gete_entitlement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GeteSingleEquityEntity item) {
        String expireDate;
        long expireTimeStamp = item.getExpireTimeStamp();
        // If formatting the timestamp throws, the server's expireDate string is shown instead.
        try {
            expireDate = DateFormatUtils.formatDate("dd/MM/yyyy", new Date(expireTimeStamp));
        } catch (Exception e) {
            e.printStackTrace();
            expireDate = item.getExpireDate();
        }
        helper.setGone(R.id.iv_correct, selectedPosition == helper.getLayoutPosition())
                .setText(R.id.tv_desc, item.getEquity() + " " + rideText)
                .setBackgroundRes(R.id.cl_entitlement, selectedPosition == helper.getLayoutPosition() ? R.drawable.bg_empty_gold_r10 : R.drawable.bg_full_white_r10)
                .setText(R.id.tv_entitlement_info, expireTimeStamp == 0
                        ? String.format("%s\n%s", descText, LanguageManager.getString("myrewards_valid_until"))
                        : String.format("%s\n%s %s", descText, validUntilText, expireDate));

        boolean hasPromptText = !TextUtils.isEmpty(item.getNote());
        TextView tvPrompt = helper.getView(R.id.tv_reward_prompt);
        tvPrompt.setVisibility(hasPromptText ? View.VISIBLE : View.GONE);
        // The note is followed by the dev_apply text, and the span config styles the T&C text in
        // gold and makes it open the terms page.
        if (hasPromptText) {
            SpanUtils.setClickableText(tvPrompt, item.getNote() + LanguageManager.getString("dev_apply"), SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("myrewards_TC"))
                    .setTypeface(Fonts.getTypefaceByStyle(15, Typeface.NORMAL))
                    .setColorRes(R.color.color_gold)
                    .setClickSpan(new ColorClickableSpan(true) {
                        @Override
                        public void onClick(@NonNull View widget) {
                            RegisterPageLauncher.openRegisterPage(mContext, "termsAndConditions");
                        }
                    })
            );
        }
    }

    public GeteSingleEquityEntity getSelectedEntity() {
        // An index outside the current data throws from List.get.
        if (selectedPosition != -1) {
            return getData().get(selectedPosition);
        }
        return null;
    }

    public void replaceDataWithSelection(List<GeteSingleEquityEntity> data, int selectedPosition) {
        // Stored before replaceData so the rows it rebinds already see the new selection.
        this.selectedPosition = selectedPosition;
        replaceData(data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh redraws both the previously selected card and the newly selected one.
        notifyDataSetChanged();
    }
}
