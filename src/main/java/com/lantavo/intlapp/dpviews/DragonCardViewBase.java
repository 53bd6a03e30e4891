package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * The older card view API: a card style for the standard, alternate and extra card types, an
 * equity line set up by the subclass, and a Binder that an app-wide Factory supplies.
 */
public abstract class DragonCardViewBase extends DragonCardView {

    public DragonCardViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract CardStyle createCardStyle(String availableVisits);

    protected abstract CardStyle createAlternateCardStyle(String availableVisits);

    protected abstract CardStyle createExtraCardStyle(String availableVisits);

    protected abstract void setupEquityStyle(int availableNum);

    @Override
    protected CardStyle createLightCardStyle(String visitCount) {
        return createCardStyle(visitCount);
    }

    @Override
    protected CardStyle createDarkCardStyle(String visitCount) {
        return createAlternateCardStyle(visitCount);
    }

    @Override
    protected CardStyle createDarkPlanStyle(String visitCount) {
        return createExtraCardStyle(visitCount);
    }

    /** Shows "label value" in the view, each part in its colour and size (sp). */
    protected void bindCardText(TextView view, String label, String value, int labelColorRes, int valueColorRes,
                                int labelSizeSp, int valueSizeSp) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendStyled(text, label, labelColorRes, labelSizeSp);
        appendStyled(text, value, valueColorRes, valueSizeSp);
        view.setText(text);
    }

    private void appendStyled(SpannableStringBuilder text, String part, int colorRes, int sizeSp) {
        if (part == null) {
            return;
        }
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Lays the card out again after its texts changed. */
    protected void refreshCard() {
        requestLayout();
        invalidate();
    }

    /** Fills a card view from a data object (a card, or null for the current one). */
    public abstract static class Binder {
        public abstract void bind(DragonCardViewBase cardView, Object data);
    }

    /** Supplies the Binder that card views use. */
    public abstract static class Factory {
        protected abstract Binder createBinder();

        public Binder getBinder() {
            return createBinder();
        }
    }
}
