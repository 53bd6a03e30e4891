/*
 * Builds two plain text views in code, stacked vertically, with no layout resource. setupData
 * fills them from a VisaCardDetail.DataBean and can be called again to replace the text.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.net.entity.VisaCardDetail;

/**
 * The member's Visa card drawn as a card: its type and its holder's name.
 */
public class VisaCardView extends LinearLayout {

    private final TextView typeView;
    private final TextView holderView;

    public VisaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        typeView = new TextView(context);
        holderView = new TextView(context);
        addView(typeView);
        addView(holderView);
    }

    /**
     * data must not be null, because its getters are called directly.
     */
    public void setupData(VisaCardDetail.DataBean data) {
        // A null or empty card type shows "VISA" in its place.
        typeView.setText(TextUtils.isEmpty(data.getCardType()) ? "VISA" : data.getCardType());
        holderView.setText(data.getCardHolder());
    }
}
