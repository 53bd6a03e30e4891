package com.lantavo.en.latam.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The options of a filter drop-down: one text row an option (the row layout is a text view).
 */
public class FilterSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FilterSelectAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (helper.itemView instanceof TextView) {
            ((TextView) helper.itemView).setText(item);
        }
    }
}
