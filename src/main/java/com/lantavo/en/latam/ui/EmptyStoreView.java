package com.lantavo.en.latam.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantavo.en.latam.R;

/**
 * The empty view of a store list: the "nothing found" picture in the middle.
 */
public class EmptyStoreView extends FrameLayout {

    public EmptyStoreView(Context context) {
        super(context);
        ImageView image = new AppCompatImageView(context);
        image.setImageResource(R.drawable.empty_no_item_found);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
