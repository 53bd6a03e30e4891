/*
 * Shows order history rows with a status, a title and a variable list of label-value lines. Those
 * lines are inflated into a LinearLayout on every bind, after clearing whatever a recycled holder
 * still held.
 */
package com.lantavo.en.latam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.HistoryOrderEntity;
import com.lantavo.intlapp.utils.CollectionUtils2;

import java.util.List;

public class OrderHistoryAdapter extends BaseQuickAdapter<HistoryOrderEntity.ListBean, BaseViewHolder> {

    public OrderHistoryAdapter() {
        this(null);
    }

    public OrderHistoryAdapter(@Nullable List<HistoryOrderEntity.ListBean> data) {
        super(R.layout.item_order_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryOrderEntity.ListBean item) {
        LinearLayout llData = holder.getView(R.id.ll_data);
        bindOrderDetails(item, item.getOrderDetails(), llData);
        holder.setText(R.id.tv_status, item.getStatus());
        holder.setText(R.id.tv_type, item.getTitle());
    }

    private void bindOrderDetails(HistoryOrderEntity.ListBean itemData, List<HistoryOrderEntity.CommonBean> list, LinearLayout llData) {
        // Holders are recycled, so the previous order's lines are removed first; otherwise they
        // would pile up.
        llData.removeAllViews();
        // A null or empty detail list leaves the container empty.
        if (CollectionUtils2.isEmptyCollection(list)) {
            return;
        }

        "2".equals(itemData.getOrderType());

        for (int i = 0; i < list.size(); i++) {
            HistoryOrderEntity.CommonBean commonBean = list.get(i);
            // Null entries are skipped, so there can be fewer lines than list entries.
            if (null != commonBean) {
                // Inflated against the container so it gets the right layout params, but attached
                // only by addView.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_vertical, llData, false);
                TextView tvKey = view.findViewById(R.id.tv_key);
                TextView tvValue = view.findViewById(R.id.tv_value);
                tvKey.setText(commonBean.getLabel());
                tvValue.setText(commonBean.getValue());
                llData.addView(view);
            }
        }
    }
}
