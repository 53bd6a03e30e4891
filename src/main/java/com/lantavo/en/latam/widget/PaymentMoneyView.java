/*
 * A rounded card that shows a payment amount row (total label, optional unit, money text and point
 * icon) above a list of key/value label rows. The style field chooses between two layouts and two
 * paddings. setMoneyWithCallback rebuilds the children only when the style changes, and initViews
 * must then fetch the cached child views again. Label rows are inflated into the cached content
 * container, colored by the current style, and can be restyled through a callback. setLabelValues
 * splits a list of entities into the money row (first entry) and label rows (the rest).
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LabelValueEntity;

import helper.ViewUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage:
 * <com.lantavo.en.latam.widget.PaymentMoneyView
 * android:id="@+id/paymentMoneyView"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"/>
 * <p>
 * PaymentMoneyView view1 = new PaymentMoneyView(getContext());
 * view1.setMoney(PaymentMoneyView.Style.NORMAL, "$115.10", "", "Pay on arrival");
 * <p>
 * PaymentMoneyView view2 = new PaymentMoneyView(getContext());
 * view2.setMoney(PaymentMoneyView.Style.PRE_BOOKING, "", "Total", "SAR(s), 920.80");
 */
public class PaymentMoneyView extends ConstraintLayout {

    /**
     * The annotation has SOURCE retention, so only lint checks it. At runtime style is a plain
     * int, and any value other than PRE_BOOKING is treated as normal padding and layout.
     */
    @IntDef({
            Style.NORMAL,
            Style.PRE_BOOKING,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {

        int NORMAL = 960;
        int PRE_BOOKING = 961;
    }

    private int style = Style.NORMAL;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private TextView moneyUnitView;
    private TextView moneyView;
    private TextView totalView;
    private ImageView pointIcon;


    public PaymentMoneyView(Context context) {
        this(context, null);
    }

    public PaymentMoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inflater is kept so the label rows and a layout rebuilt on a style change can use
        // it.
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_payment_money, this, true);

        initViews();

        // Background and padding are set after inflation. Normal style uses 20dp on every side,
        // while pre-booking uses 20, 13, 20 and 18 for start, top, end and bottom.
        setBackgroundResource(R.drawable.bg_full_e7ebee_r10);

        setNormalPadding(context);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.ll_content);
        moneyView = findViewById(R.id.tv_money);
        moneyUnitView = findViewById(R.id.tv_money_unit);
        totalView = findViewById(R.id.tv_money_total);
        pointIcon = findViewById(R.id.iv_point);
    }

    private void setNormalPadding(Context context) {
        int padding = ViewUtils.dp2px(context, 20);
        setPaddingRelative(padding, padding, padding, padding);
    }

    private void setPrebookingPadding(Context context) {
        setPaddingRelative(
                ViewUtils.dp2px(context, 20),
                ViewUtils.dp2px(context, 13),
                ViewUtils.dp2px(context, 20),
                ViewUtils.dp2px(context, 18));
    }

    public void bindLabels(List<LabelItem> labels, LabelCallback callback) {
        // contentLayout is null when the inflated layout has no ll_content, and then the labels
        // are skipped.
        if (contentLayout != null) {
            // Earlier rows are cleared first, so each call replaces the list rather than appending
            // to it.
            contentLayout.removeAllViews();

            for (LabelItem label : labels) {
                View view = inflater.inflate(R.layout.include_label, contentLayout, false);
                TextView keyView = view.findViewById(R.id.tv_label_key);
                TextView valueView = view.findViewById(R.id.tv_label_value);
                // The color is chosen from the style at bind time. Rows bound before a style
                // change keep their old color until they are bound again.
                @ColorInt int foregroundColor = ContextCompat.getColor(getContext(), style == Style.PRE_BOOKING ? R.color.color_031d40 : R.color.color_4a5561);
                keyView.setTextColor(foregroundColor);
                valueView.setTextColor(foregroundColor);
                // The callback runs before the text is set, so it can change appearance, but any
                // text it sets is overwritten.
                if (callback != null) {
                    callback.onBindLabel(keyView, valueView);
                }
                keyView.setText(label.getKey());
                valueView.setText(label.getValue());

                contentLayout.addView(view);
            }
        }
    }

    public void setMoney(int newStyle, String total, String moneyUnit, String money) {
        setMoneyWithCallback(newStyle, total, moneyUnit, money, null);
    }

    public void setMoneyWithCallback(int newStyle, String total, String moneyUnit, String money, MoneyCallback callback) {
        // The new style is compared with the current field. setStyle writes only that field, so a
        // value set there decides whether this call rebuilds the layout.
        if (this.style != newStyle) {
            this.style = newStyle;
            if (newStyle == Style.PRE_BOOKING) {
                setPrebookingPadding(getContext());
            } else {
                setNormalPadding(getContext());
            }
            // All children are removed before inflating so the two layouts never stack. initViews
            // must follow, because the cached references still point to the detached views.
            removeAllViews();
            inflater.inflate(style == Style.PRE_BOOKING ? R.layout.view_payment_money2 : R.layout.view_payment_money, this);
            initViews();
        }

        totalView.setText(total);
        // In NORMAL style the unit has its own view. Otherwise the unit view is hidden and the
        // texts are joined: unit "SAR" with money "920.80" gives "SAR 920.80", and an empty unit
        // gives just "920.80".
        moneyUnitView.setVisibility(style == Style.NORMAL ? VISIBLE : GONE);
        if (style == Style.NORMAL) {
            moneyUnitView.setText(moneyUnit);
            moneyView.setText(money);
        } else {
            String text = !TextUtils.isEmpty(moneyUnit) ? (moneyUnit + " " + money) : money;
            moneyView.setText(text);
        }

        // The callback runs last, so it sees the final text and may override it.
        if (callback != null) {
            callback.onBind(totalView, moneyUnitView, moneyView, pointIcon);
        }
    }

    public void setNormalMoney(String total, String moneyUnit, String money) {
        setNormalMoneyWithCallback(total, moneyUnit, money, null);
    }

    public void setNormalMoneyWithCallback(String total, String moneyUnit, String money, MoneyCallback callback) {
        setMoneyWithCallback(Style.NORMAL, total, moneyUnit, money, callback);
    }

    public interface MoneyCallback {
        void onBind(TextView totalView, TextView moneyUnitView, TextView moneyView, ImageView pointIcon);
    }

    public int getStyle() {
        return style;
    }

    public static class LabelItem {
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

    public interface LabelCallback {
        void onBindLabel(TextView key, TextView value);
    }


    public void setData(List<LabelItem> items) {
        bindLabels(items, null);

    }

    /**
     * Entries [A:1, B:2, C:3] give a money row with total "A" and money "1", plus label rows B and
     * C. An empty list leaves the money row unchanged and clears the rows.
     */
    public void setLabelValues(List<LabelValueEntity> labels) {
        List<PaymentMoneyView.LabelItem> items = new ArrayList<>();
        int maxIndex = 0;
        for (LabelValueEntity label : labels) {
            // setNormalMoney forces NORMAL style, which can rebuild the layout before the label
            // rows are bound.
            if (maxIndex == 0) {
                setNormalMoney(label.getLabel(), "", label.getValue());
            } else {
                PaymentMoneyView.LabelItem item = new PaymentMoneyView.LabelItem();
                item.setKey(label.getLabel());
                item.setValue(label.getValue());
                items.add(item);
            }

            maxIndex++;
        }

        // This runs after the loop, so the zero start margin applies to whichever totalView exists
        // after any rebuild. The cast relies on ConstraintLayout params.
        ViewGroup.MarginLayoutParams p = (ConstraintLayout.LayoutParams) totalView.getLayoutParams();
        p.setMarginStart(0);
        totalView.setLayoutParams(p);
        setData(items);
    }

    public void setStyle(@Style int style) {
        this.style = style;
    }

    /**
     * The text is shown as the total, with unit and money blank, and the view is switched to
     * NORMAL style.
     */
    public void setTopData(String first) {
        setNormalMoney(first, "", "");
    }
}
