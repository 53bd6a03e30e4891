/*
 * Title bar view that inflates its layout into itself and exposes the back button and title text
 * for callers to configure. The setters swap the stored references only; they do not change which
 * views are in the layout.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;

/**
 * 通用标题栏
 */
public class LargeTitleView extends FrameLayout {
    private ImageButton backButton;
    private TextView titleTextView;

    public LargeTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this (true) makes the inflated bar a child of this FrameLayout, so the ids
        // below are found inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_user_not_area_title_topbar, this, true);
        backButton = findViewById(R.id.btn_back);
        titleTextView = findViewById(R.id.user_tv_title);
    }

    public ImageButton getBtnBack() {
        return backButton;
    }

    public TextView getTvTitle() {
        return titleTextView;
    }

    public void setBtnBack(ImageButton btnBack) {
        backButton = btnBack;
    }

    public void setButtonRes(@DrawableRes int resId) {
        // Acts on whatever button the field holds, which is the inflated one unless setBtnBack
        // replaced it.
        backButton.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTvTitle(TextView tvTitle) {
        titleTextView = tvTitle;
    }
}
