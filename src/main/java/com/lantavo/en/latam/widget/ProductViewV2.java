/*
 * A second product card built from the same ProductEntity, with an access-info line in place of
 * the inspection, pre-booking and price views. bindData always clears the hours text. The price
 * string only decides whether the access line gets a leading icon. The access text comes from
 * LanguageManager and depends on whether the product can be booked.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.intlapp.utils.GlideUtils;

import app.locale.LanguageManager;

public class ProductViewV2 extends ConstraintLayout {

    private TextView nameView;
    private TextView timeView;
    private TextView terminalView;
    private TextView discountView;
    private TextView accessInfoView;
    private TextView promptView;
    private ImageView imageView;

    public ProductViewV2(@NonNull Context context) {
        this(context, null);
    }

    public ProductViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_product_v2, this);
        nameView = findViewById(R.id.tv_product_name);
        timeView = findViewById(R.id.tv_time);
        terminalView = findViewById(R.id.tv_terminal);
        discountView = findViewById(R.id.tv_discount);
        imageView = findViewById(R.id.iv_image);
        accessInfoView = findViewById(R.id.tv_access_info);
        promptView = findViewById(R.id.tv_prompt);
    }

    public void bindData(ProductEntity entity, boolean type, String price) {
        nameView.setText(entity.getName());
        // The hours are cleared on every bind, whatever the product type.
        timeView.setText("");
        terminalView.setText(entity.getTerminal());
        discountView.setText(entity.getFreediscount());
        discountView.setVisibility(!TextUtils.isEmpty(entity.getFreediscount()) ? VISIBLE : GONE);
        GlideUtils.loadImage(getContext(), entity.getImgUrl(), imageView);
        // The line shows only when isShowPriceIcon is exactly TRUE. Null and FALSE hide it.
        accessInfoView.setVisibility(Boolean.TRUE.equals(entity.isShowPriceIcon()) ? VISIBLE : GONE);
        // Resource 0 removes any drawable, so binding again with an empty price clears an icon set
        // earlier. The icon sits at the start, which follows layout direction.
        accessInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(!TextUtils.isEmpty(price) ? R.drawable.icon_gold_fee : 0, 0, 0, 0);
        // A bookable product gets the "walk_in_or_prebook" text and any other product gets
        // "walk_in".
        accessInfoView.setText(LanguageManager.getString(entity.getBookable() ? "walk_in_or_prebook" : "walk_in"));
        // The prompt shows only when allowWriteOff is explicitly FALSE. Null and TRUE both hide
        // it.
        promptView.setVisibility(entity.getAllowWriteOff() == null || Boolean.TRUE.equals(entity.getAllowWriteOff())
                ? GONE : VISIBLE);
    }

}
