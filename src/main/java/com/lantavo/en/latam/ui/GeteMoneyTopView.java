package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cost at the top of a transfer payment: the main cost (label, currency and amount) and one
 * row per further cost item.
 */
public class GeteMoneyTopView extends PaymentMoneyView {

    public GeteMoneyTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the main cost; the binder may then style its views (label, amount, amount's row, explain icon). */
    public void setMainCost(String label, String currencyCode, String amount, MainCostBinder binder) {
        setTopMoneyWithListener(label, currencyCode, amount, binder == null ? null
                : (totalView, unitView, moneyView, point) ->
                binder.onBind(totalView, moneyView, (View) moneyView.getParent(), point));
    }

    /** One row per item; the styler styles each row's name and amount. */
    public void setCostItems(List<CostItem> items, CostItemStyler styler) {
        List<LabelValueItem> rows = new ArrayList<>();
        for (CostItem item : items) {
            LabelValueItem row = new LabelValueItem();
            row.setKey(item.getLabel());
            row.setValue(item.getValue());
            rows.add(row);
        }
        bindLabels(rows, styler == null ? null : styler::style);
    }

    public interface MainCostBinder {
        void onBind(TextView labelView, TextView amountView, View priceLayout, ImageView explainView);
    }

    public interface CostItemStyler {
        void style(TextView nameView, TextView amountView);
    }

    public static class CostItem {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
