/*
 * Builds in code a centered vertical placeholder: an illustration above a localized message.
 * Setters replace the message, icon, text size and typeface, and each returns the view so calls
 * can be chained.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.utils.PixelUtils;
import com.fullstory.FS;

import app.locale.LanguageManager;

/*********************************
 * 文件描述: 数据为0时兜底显示
 *********************************
 */
public class EmptyView extends LinearLayout {

    ImageView iconView;
    TextView messageView;

    public EmptyView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // One dp in pixels, and every spacing below is a multiple of it. On a 3x screen it is 3
        // px, so the 60 dp top padding becomes 180 px.
        int spacing = PixelUtils.dpToPx(getContext(), 1);

        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        iconView = new ImageView(getContext());
        FS.Resources_setImageResource(iconView, R.drawable.empty_no_item_found);

        messageView = new DpTextView(getContext());
        messageView.setText(LanguageManager.getString("v3_productList_nodate"));
        // Opaque ARGB color: the leading ff is full alpha.
        messageView.setTextColor(0xff4a5561);
        messageView.setPadding(spacing * 20, spacing * 15, spacing * 20, spacing * 15);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);

        addView(iconView);
        addView(messageView);

        setPadding(0, spacing * 60, 0, 0);

        // The casts rely on addView having given each child the LinearLayout's default
        // LayoutParams, so these lines must stay after the addView calls.
        LayoutParams lpIcon = (LayoutParams) iconView.getLayoutParams();
        lpIcon.gravity = Gravity.CENTER;

        LayoutParams lpMsg = (LayoutParams) messageView.getLayoutParams();
        lpMsg.gravity = Gravity.CENTER;
    }

    public EmptyView setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public EmptyView setIcon(int resourceId) {
        FS.Resources_setImageResource(iconView, resourceId);
        return this;
    }

    /**
     * Size is taken in sp, so it scales with the user's font-size setting.
     */
    public EmptyView setTextSize(int spSize) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
        return this;
    }

    public EmptyView setTypeface(Typeface typeface) {
        messageView.setTypeface(typeface);
        return this;
    }
}
