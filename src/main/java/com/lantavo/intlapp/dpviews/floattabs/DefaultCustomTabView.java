/*
 * A vertical tab view with an icon above a caption, for use as a TabView item. initViews builds
 * both children in the constructor, so the setters below always find them in place; getView
 * returns the layout itself.
 */
package com.lantavo.intlapp.dpviews.floattabs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantavo.intlapp.dpviews.ColorRes2;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.fullstory.FS;

import helper.ViewUtils;

import tab.TabView;

public class DefaultCustomTabView extends LinearLayout implements TabView {
    private ImageView iconView;
    private TextView textView;

    public DefaultCustomTabView(Context context) {
        this(context, null);
    }

    public DefaultCustomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultCustomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // Centers the icon and caption across the tab's width.
        setGravity(Gravity.CENTER_HORIZONTAL);
        Context context = getContext();
        iconView = new ImageView(context);
        addView(iconView);
        textView = new DpTextView(context);
        int textColor = ContextCompat.getColor(context, ColorRes2.txt_black_normal);
        textView.setTextColor(textColor);
        // Size in sp, as setTextSize with one argument uses scaled pixels.
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        // Long captions wrap to two lines and then end in an ellipsis.
        textView.setMaxLines(2);
        // Converts 3 dp to pixels for this screen, giving a small gap under the caption.
        int bottomPadding = ViewUtils.dpToPx(context, 3);
        textView.setPadding(0, 0, 0, bottomPadding);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTabIcon(@DrawableRes int icon) {
        // Sets the image resource on the icon view through the FS helper rather than calling
        // setImageResource on it directly.
        FS.Resources_setImageResource(iconView, icon);
    }

    @Override
    public void setTabText(String text) {
        // A null or empty text keeps the earlier caption instead of blanking it.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
