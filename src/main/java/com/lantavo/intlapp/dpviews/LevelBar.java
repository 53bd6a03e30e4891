/*
 * Row showing a level label next to one diamond icon per level. The constructor inflates the bar
 * layout into itself and keeps its text view and icon container; setLevel rebuilds the icons,
 * while the other setters only style the label.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.lantavo.intlapp.utils.PixelUtils;

public class LevelBar extends LinearLayout {

    private Context context;
    private TextView levelText;
    private LinearLayout levelContainer;

    public LevelBar(Context context) {
        this(context, null);
    }

    public LevelBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(LayoutIds.layout_level_bar, this, true);
        levelText = view.findViewById(ViewIds.tv_level);
        levelContainer = view.findViewById(ViewIds.ll_level_bar);
    }

    public void setLevel(int level) {
        // Cleared first so repeated calls replace the icons; a level of 0 or below leaves the row
        // empty.
        levelContainer.removeAllViews();

        for (int i = 0; i < level; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(DrawableIds.icon_diamond);
            levelContainer.addView(iv);
            // addView without params gave the icon the container's default
            // LinearLayout.LayoutParams, so the cast holds and the params exist only after adding.
            // Every icon, the first included, gets a 10dp left margin.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
            lp.leftMargin = PixelUtils.dp2px(context, 10.0F);
            lp.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(lp);
        }
    }

    public void setLevelText(CharSequence text) {
        levelText.setText(text);
    }

    public void setLevelTextColor(@ColorInt int color) {
        levelText.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) takes the size in sp.
     */
    public void setLevelTextSize(float size) {
        levelText.setTextSize(size);
    }

    public void setLevelTypeface(Typeface typeface) {
        levelText.setTypeface(typeface);
    }
}
