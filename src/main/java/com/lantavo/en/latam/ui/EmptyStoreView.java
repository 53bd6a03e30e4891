package com.lantavo.en.latam.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantavo.en.latam.R;

/**
 * The empty view of a store list: the "nothing found" picture in the middle.
 */
public class EmptyStoreView extends FrameLayout {

    private final ImageView image;
    private TextView tip;

    public EmptyStoreView(Context context) {
        super(context);
        image = new AppCompatImageView(context);
        image.setImageResource(R.drawable.empty_no_item_found);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the given picture in place of the default one.
     */
    public EmptyStoreView setImageRes(int resId) {
        image.setImageResource(resId);
        return this;
    }

    /**
     * Shows a line of text at the bottom centre, below the picture.
     */
    public EmptyStoreView setTipText(CharSequence text) {
        if (tip == null) {
            tip = new TextView(getContext());
            tip.setGravity(Gravity.CENTER);
            addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        tip.setText(text);
        return this;
    }
}
