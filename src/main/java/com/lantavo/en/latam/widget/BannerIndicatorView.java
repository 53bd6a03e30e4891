package com.lantavo.en.latam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lantavo.en.latam.R;

/**
 * The row of dots under a banner: one dot a page, the current page's dot selected.
 */
public class BannerIndicatorView extends LinearLayout {

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot a page, drawn with the banner's indicator drawable. */
    public void setCounts(int count) {
        setCount(count, R.drawable.selector_banner_indicator);
    }

    /** One dot a page, drawn with the given (selector) drawable; the first is selected. */
    public void setCount(int count, @DrawableRes int drawableRes) {
        removeAllViews();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
            getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            ImageView dot = new AppCompatImageView(getContext());
            dot.setImageResource(drawableRes);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        setPosition(0);
    }

    public void initIndicators(int count, @DrawableRes int drawableRes) {
        setCount(count, drawableRes);
    }

    /** Selects the dot of the given page; other dots are unselected. */
    public void setPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
