/*
 * A tab view made of one caption inside a FrameLayout, with the icon drawn as the caption's top
 * compound drawable rather than as a separate view. initViews sets the caption's size, padding and
 * icon gap in the constructor; setTabIcon and setTabText then only change that single TextView,
 * and getView returns the frame.
 */
package com.lantavo.intlapp.dpviews.floattabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantavo.intlapp.dpviews.ColorRes2;
import com.lantavo.intlapp.dpviews.DpTextView;

import helper.ViewUtils;

import tab.TabView;

public class KsaCustomTabView extends FrameLayout implements TabView {
    private TextView textView;

    public KsaCustomTabView(Context context) {
        this(context, null);
    }

    public KsaCustomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KsaCustomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        Context context = getContext();
        textView = new DpTextView(context);
        int textColor = ContextCompat.getColor(context, ColorRes2.txt_black_normal);
        textView.setTextColor(textColor);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        // Long captions wrap to two lines and then end in an ellipsis.
        textView.setMaxLines(2);
        int bottomPadding = ViewUtils.dpToPx(context, 3);
        // 10 dp above leaves room over the icon, and 3 dp sits below the caption, both converted
        // to pixels for this screen.
        int topPadding = ViewUtils.dpToPx(context, 10);
        textView.setPadding(0, topPadding, 0, bottomPadding);
        // A 6 dp gap between the top icon and the caption.
        int compoundDrawablePadding = ViewUtils.dpToPx(context, 6);
        textView.setCompoundDrawablePadding(compoundDrawablePadding);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTabIcon(@DrawableRes int icon) {
        Drawable iconDrawable = ContextCompat.getDrawable(getContext(), icon);
        // The relative variant swaps start and end in right-to-left layouts, but here only the top
        // slot is set, so the icon stays above the caption either way. Intrinsic bounds draw the
        // icon at its own size.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, iconDrawable, null, null);
    }

    @Override
    public void setTabText(String text) {
        // A null or empty text keeps the earlier caption instead of blanking it.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
