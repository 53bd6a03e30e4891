/*
 * A title bar that inflates a layout with a back button and a title text and keeps references to
 * both. setTitle and setButtonRes change the text and the button icon, and the getters let callers
 * attach listeners.
 */
package com.lantavo.en.latam.widget;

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
import com.fullstory.FS;

public class LargeTitleView extends FrameLayout {
    private ImageButton btnBack;
    private TextView tvTitle;

    public LargeTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LargeTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_not_area_title_topbar, this, true);

        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.user_tv_title);
    }

    public ImageButton getBtnBack() {
        return btnBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Replaces only the stored reference; the inflated button stays in the layout, and later
     * setButtonRes calls act on the new reference.
     */
    public void setBtnBack(ImageButton btnBack) {
        this.btnBack = btnBack;
    }

    public void setButtonRes(@DrawableRes int resId) {
        // Goes through the FS wrapper instead of calling setImageResource on the button directly.
        FS.Resources_setImageResource(btnBack, resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Like setBtnBack, this only swaps the stored reference that setTitle writes to.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
}
