/*
 * Supplies this app's look to the shared DragonCardView: the base class asks it for a layout
 * resource and for light, dark and plan CardStyle objects, and calls setupEquityStyle with a
 * count. All three style factories return the same values: the same logo, card background,
 * dark-blue colors, and the localized available-visit label followed by two spaces and the card
 * number. setupEquityStyle writes the label and count into the base class's equityView, then hides
 * the base class's optional views.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DragonCardView;

import app.locale.LanguageManager;

public class LacDragonCardView extends DragonCardView {
    public LacDragonCardView(@NonNull Context context) {
        super(context);
    }

    public LacDragonCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same arguments as the dark and plan factories, so light, dark and plan cards look the same.
     */
    @Override
    protected CardStyle createLightCardStyle(String cardNo) {
        return new CardStyle(
                R.drawable.logo_big_card_lantavo_black,
                R.drawable.latam_dp_card,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                LanguageManager.getString("V2.4_Card_TotalAvailabelVisit") + "  ",
                cardNo,
                12,
                12,
                false,
                false,
                R.color.color_031d40);
    }

    @Override
    protected CardStyle createDarkCardStyle(String cardNo) {
        return new CardStyle(
                R.drawable.logo_big_card_lantavo_black,
                R.drawable.latam_dp_card,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                LanguageManager.getString("V2.4_Card_TotalAvailabelVisit") + "  ",
                cardNo,
                12,
                12,
                false,
                false,
                R.color.color_031d40);
    }

    @Override
    protected CardStyle createDarkPlanStyle(String cardNo) {
        return new CardStyle(
                R.drawable.logo_big_card_lantavo_black,
                R.drawable.latam_dp_card,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                R.color.color_031d40,
                LanguageManager.getString("V2.4_Card_TotalAvailabelVisit") + "  ",
                cardNo,
                12,
                12,
                false,
                false,
                R.color.color_031d40);
    }

    /**
     * The base class inflates this layout instead of its own card layout.
     */
    @Override
    protected int getCardLayoutRes() {
        return R.layout.view_latam_dragon_card;
    }

    @Override
    protected void setupEquityStyle(int totalCount) {
        // The label key comes from the base class's language config; for totalCount 3 the view
        // shows the label, two spaces and "3", both parts in dark blue at 12.
        setStyledText(equityView,
                LanguageManager.getString(getLangConfig().getAvailableVisitKey()) + "  ",
                "" + totalCount,
                R.color.color_031d40,
                R.color.color_031d40,
                12,
                12);
        hideOptionalViews();
    }
}
