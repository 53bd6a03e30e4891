/*
 * Shows a white empty-state panel with a tip and an image, inflated straight into this
 * FrameLayout. The tip starts from a language key and can be replaced by a string, a resource id,
 * a color or a new image.
 */
package com.lantavo.intlapp.dpviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fullstory.FS;

import app.locale.LanguageManager;

public class NoDataFoundView extends FrameLayout {
    private TextView tipsView;
    private ImageView noDataImage;
    private ConstraintLayout noDataLayout;

    public void setTipsContent(String tips) {
        this.tipsView.setText(tips);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setTipsContent(int i) {
        this.tipsView.setText(i);
    }

    public NoDataFoundView(Context context) {
        super(context);
        initView(context);
    }

    public NoDataFoundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated children findable by setupViews right after.
        LayoutInflater.from(context).inflate(LayoutIds.view_no_data_found, this, true);
        setupViews();
    }

    /**
     * Public, so calling it again re-finds the views and resets the tip text and the white
     * background.
     */
    public void setupViews() {
        this.tipsView = (TextView) findViewById(ViewIds.txt_tips);
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setText(LanguageManager.getString("v3_index_nodata"));
        }
        this.noDataImage = (ImageView) findViewById(ViewIds.img_noData);
        this.noDataLayout = (ConstraintLayout) findViewById(ViewIds.cl_no_data);
        // -1 is the color int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
    }

    public ConstraintLayout getClNoData() {
        return this.noDataLayout;
    }

    public TextView getTxt_tips() {
        return this.tipsView;
    }

    /**
     * Takes a color resource id and resolves it against the current context.
     */
    public void setBg(int i) {
        setBackgroundColor(ContextCompat.getColor(getContext(), i));
    }

    public void setImgVisibility(int i) {
        this.noDataImage.setVisibility(i);
    }

    public void setNoDataImg(int i) {
        FS.Resources_setImageResource(this.noDataImage, i);
    }

    public void setTextColor(int i) {
        TextView textView = this.tipsView;
        if (textView != null) {
            textView.setTextColor(i);
        }
    }
}
