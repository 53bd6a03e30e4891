/*
 * A product card inflated once. bindData fills the name, hours, terminal, inspection, discount,
 * image, pre-booking badge, purchase prompt and a separately passed price from a ProductEntity.
 * Every one of these views is written or has its visibility set on each call, so binding the view
 * again with another entity replaces all shown values. The boolean argument only decides whether
 * the name takes one line or two.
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

public class ProductView extends ConstraintLayout {

    private TextView nameView;
    private TextView timeView;
    private TextView terminalView;
    private TextView inspectionView;
    private TextView discountView;
    private TextView prebookingView;
    private TextView promptView;
    private ImageView imageView;
    private TextView priceView;

    public ProductView(@NonNull Context context) {
        this(context, null);
    }

    public ProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_product, this);
        nameView = findViewById(R.id.tv_product_name);
        timeView = findViewById(R.id.tv_time);
        terminalView = findViewById(R.id.tv_terminal);
        inspectionView = findViewById(R.id.tv_inspection);
        discountView = findViewById(R.id.tv_discount);
        imageView = findViewById(R.id.iv_image);
        prebookingView = findViewById(R.id.tv_prebooking);
        promptView = findViewById(R.id.tv_prompt);
        priceView = findViewById(R.id.tv_price);
    }

    public void bindData(ProductEntity entity, boolean type, String price) {
        nameView.setText(entity.getName());
        // true gives a single-line name and false fixes it at two lines, so calling again switches
        // the mode.
        if (type) {
            nameView.setSingleLine(true);
        } else {
            nameView.setLines(2);
        }
        // The constant comes first in the comparison, so a null product type takes the else branch
        // and shows the hours. Type "1" shows no hours.
        if ("1".equals(entity.getProducttype())) {
            timeView.setText("");
        } else {
            timeView.setText(entity.getBusinesshours());
        }
        terminalView.setText(entity.getTerminal());
        inspectionView.setText(entity.getInspection());
        discountView.setText(entity.getFreediscount());
        // The discount is hidden when the text is null or empty and shown otherwise.
        discountView.setVisibility(!TextUtils.isEmpty(entity.getFreediscount()) ?
                VISIBLE : GONE);
        GlideUtils.loadImage(getContext(), entity.getImgUrl(), imageView);
        prebookingView.setVisibility(entity.getBookable() ? VISIBLE : GONE);
        // The prompt shows only when allowWriteOff is explicitly FALSE. Both null and TRUE hide
        // it.
        promptView.setVisibility(entity.getAllowWriteOff() == null || Boolean.TRUE.equals(entity.getAllowWriteOff())
                ? GONE : VISIBLE);
        priceView.setText(price);
        // The price is hidden when the string is null or empty, so callers can pass "" to drop the
        // price.
        priceView.setVisibility(TextUtils.isEmpty(price) ? GONE : VISIBLE);
    }

}
