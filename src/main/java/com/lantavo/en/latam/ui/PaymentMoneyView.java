/*
 * Payment summary card with a top money line above a list of label/value rows. The top line holds
 * a total label, an optional unit and an amount. setMoneyWithStyle fills the top line and, when
 * the style switches between black and blue, resets padding and re-inflates the matching layout.
 * bindLabels fills the rows, tinted by the current style. setLabelValues feeds both, sending the
 * first entry to the top line and the rest to the rows.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LabelValueEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import helper.ViewUtils;

public class PaymentMoneyView extends ConstraintLayout {

    /**
     * Starts as BLACK to match the layout inflated in the constructor; setMoneyWithStyle compares
     * against this value to decide whether to rebuild.
     */
    private int style = Style.BLACK;
    private TextView totalMoneyView;
    private TextView moneyUnitView;
    private TextView moneyView;
    private ImageView pointIcon;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;

    public PaymentMoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_payment_money, this, true);
        initViews();
        setBackgroundResource(R.drawable.bg_full_e7ebee_r10);
        setNormalPadding(context);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.ll_content);
        moneyView = findViewById(R.id.tv_money);
        moneyUnitView = findViewById(R.id.tv_money_unit);
        totalMoneyView = findViewById(R.id.tv_money_total);
        pointIcon = findViewById(R.id.iv_point);
    }

    private void setNormalPadding(Context context) {
        int l = ViewUtils.dp2px(context, 20.0F);
        setPaddingRelative(l, l, l, l);
    }

    private void setPrebookingPadding(Context context) {
        int l = ViewUtils.dp2px(context, 20.0F);
        int l2 = ViewUtils.dp2px(context, 18.0F);
        // Blue style uses 20 dp at start and end, 13 dp at top and 18 dp at bottom; normal style
        // uses 20 dp on every side.
        setPaddingRelative(l, ViewUtils.dp2px(context, 13.0F), l, l2);
    }

    public void bindLabels(List<LabelValueItem> list, OnLabelBindListener listener) {
        // Old rows are removed first, so each call replaces the list rather than appending to it.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
            for (LabelValueItem item : list) {
                View inflate = inflater.inflate(R.layout.include_label, contentLayout, false);
                TextView tvKey = inflate.findViewById(R.id.tv_label_key);
                TextView tvValue = inflate.findViewById(R.id.tv_label_value);
                // Blue style tints rows with one color resource, and every other style with
                // another.
                int textColor = ContextCompat.getColor(getContext(), style == Style.BLUE ?
                        R.color.color_031d40 : R.color.color_4a5561);
                tvKey.setTextColor(textColor);
                tvValue.setTextColor(textColor);
                if (listener != null) {
                    // The listener runs after the colors are set but before the text. It can
                    // override colors, but any text it sets is overwritten by the item's key and
                    // value.
                    listener.onLabelBound(tvKey, tvValue);
                }
                tvKey.setText(item.getKey());
                tvValue.setText(item.getValue());
                contentLayout.addView(inflate);
            }
        }
    }

    public int getStyle() {
        return style;
    }

    public void setData(List<LabelValueItem> list) {
        bindLabels(list, null);
    }

    public void setLabelValues(List<LabelValueEntity> data) {
        List<LabelValueItem> items = new ArrayList<>();
        int i = 0;
        // The first entity fills the top line with an empty unit, and each later entity becomes a
        // row: three entities give one top line and two rows. An empty list leaves the top line as
        // it was and clears every row.
        for (LabelValueEntity entity : data) {
            if (i == 0) {
                setTopMoney(entity.getLabel(), "", entity.getValue());
            } else {
                LabelValueItem item = new LabelValueItem();
                item.setKey(entity.getLabel());
                item.setValue(entity.getValue());
                items.add(item);
            }
            i++;
        }
        // The cast assumes the total view's parent is a ConstraintLayout; its left margin is
        // zeroed for this label-driven layout.
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) totalMoneyView.getLayoutParams();
        lp.leftMargin = 0;
        totalMoneyView.setLayoutParams(lp);
        setData(items);
    }

    public void setMoney(@Style int style, String totalMoney, String moneyUnit, String money) {
        setMoneyWithStyle(style, totalMoney, moneyUnit, money, null);
    }

    public void setMoneyWithStyle(@Style int style, String totalMoney, String moneyUnit, String money,
                                  OnMoneyViewBoundListener listener) {
        // Re-inflation happens only on a real style change. It removes every child, rows included,
        // so bindLabels must be called again afterward.
        if (this.style != style) {
            this.style = style;
            if (style == Style.BLUE) {
                setPrebookingPadding(getContext());
            } else {
                setNormalPadding(getContext());
            }
            // refresh layout
            removeAllViews();
            inflater.inflate(this.style == Style.BLUE ? R.layout.view_payment_money2 :
                            R.layout.view_payment_money,
                    PaymentMoneyView.this);
            initViews();
        }
        totalMoneyView.setText(totalMoney);
        // Black shows unit and amount in separate views. Blue hides the unit view and joins unit
        // and amount with a space, or shows the amount alone when the unit is empty: "$" and "10"
        // give "$ 10".
        moneyUnitView.setVisibility(this.style == Style.BLACK ? VISIBLE : GONE);
        if (this.style == Style.BLACK) {
            moneyUnitView.setText(moneyUnit);
            moneyView.setText(money);
        } else {
            moneyView.setText(TextUtils.isEmpty(moneyUnit) ? money : (moneyUnit + " " + money));
        }
        if (listener != null) {
            // The listener gets the views after their text is set, so it can restyle the final
            // state.
            listener.onViewsBound(totalMoneyView, moneyUnitView, moneyView, pointIcon);
        }
    }

    public void setStyle(int style) {
        // Only the field changes and nothing is re-inflated; a later setMoneyWithStyle with this
        // same style then skips the rebuild.
        this.style = style;
    }

    public void setTopData(String totalMoney) {
        setTopMoney(totalMoney, "", "");
    }

    public void setTopMoney(String totalMoney, String moneyUnit, String money) {
        setTopMoneyWithListener(totalMoney, moneyUnit, money, null);
    }

    public void setTopMoneyWithListener(String totalMoney, String moneyUnit, String money,
                                        OnMoneyViewBoundListener listener) {
        // The top line is always drawn in BLACK, so calling this while in blue style switches back
        // and re-inflates.
        setMoneyWithStyle(Style.BLACK, totalMoney, moneyUnit, money, listener);
    }

    @IntDef({Style.BLACK, Style.BLUE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int BLACK = 960, BLUE = 961;
    }

    public interface OnLabelBindListener {
        void onLabelBound(TextView labelView, TextView valueView);
    }

    public interface OnMoneyViewBoundListener {
        void onViewsBound(TextView totalView, TextView unitView, TextView moneyView, ImageView point);
    }

    public static class LabelValueItem {
        String key;
        String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
