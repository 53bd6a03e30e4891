/*
 * Supplies the regional look of the card view to its base class, which calls these overrides to
 * get the layout to inflate, the styling of the equity line and a CardStyle for each card variant.
 * All three variants here are built from identical arguments, so whichever one the base class
 * picks looks the same.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DragonCardViewBase;

import lang.LangManager;

/**
 * 卡样式
 */
public class LacDragonCardView extends DragonCardViewBase {
    public LacDragonCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCardLayoutRes() {
        return R.layout.view_latam_dragon_card;
    }

    @Override
    protected void setupEquityStyle(int availableNum) {
        // The label is the translated transport text plus two trailing spaces, which keep it apart
        // from the count. An availableNum of 3 becomes the value "3", and both parts use the same
        // color resource.
        bindCardText(equityView, LangManager.getString(getLangConfig().getTransportText()) + "  ", "" + availableNum, R.color.color_031d40, R.color.color_031d40, 12, 12);
        // Redraws after binding so the new equity text shows at once.
        refreshCard();
    }

    @Override
    protected CardStyle createCardStyle(String availableVisits) {
        // Every color slot uses the same color resource. The label is the translated total-visits
        // text with two spaces appended, and availableVisits is passed through unchanged.
        return new CardStyle(R.drawable.logo_big_card_lantavo_black, R.drawable.latam_dp_card, R.color.color_031d40, R.color.color_031d40,
                R.color.color_031d40, R.color.color_031d40, R.color.color_031d40, LangManager.getString("V2.4_Card_TotalAvailabelVisit") + "  ", availableVisits, 12, 12,
                false, false, R.color.color_031d40);
    }

    @Override
    protected CardStyle createAlternateCardStyle(String availableVisits) {
        return new CardStyle(R.drawable.logo_big_card_lantavo_black, R.drawable.latam_dp_card, R.color.color_031d40, R.color.color_031d40,
                R.color.color_031d40, R.color.color_031d40, R.color.color_031d40, LangManager.getString("V2.4_Card_TotalAvailabelVisit") + "  ", availableVisits, 12, 12,
                false, false, R.color.color_031d40);
    }

    @Override
    protected CardStyle createExtraCardStyle(String availableVisits) {
        return new CardStyle(R.drawable.logo_big_card_lantavo_black, R.drawable.latam_dp_card, R.color.color_031d40, R.color.color_031d40,
                R.color.color_031d40, R.color.color_031d40, R.color.color_031d40, LangManager.getString("V2.4_Card_TotalAvailabelVisit") + "  ", availableVisits, 12, 12,
                false, false, R.color.color_031d40);
    }
}
