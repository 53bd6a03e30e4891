package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.TerminalEntity;

/**
 * Lists the fast pass stations of an airport: the terminal on the first line, the departure type
 * and the opening hours below it.
 */
public class TerminalAdapter extends BaseQuickAdapter<TerminalEntity.DataBean, BaseViewHolder> {

    public TerminalAdapter() {
        super(R.layout.item_fass_pass, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TerminalEntity.DataBean item) {
        helper.setText(R.id.terminal, item.getTerminal());
        StringBuilder location = new StringBuilder();
        if (!TextUtils.isEmpty(item.getDepTypeDesc())) {
            location.append(item.getDepTypeDesc());
        }
        if (!TextUtils.isEmpty(item.getBusinessHour())) {
            if (location.length() > 0) {
                location.append("\n");
            }
            location.append(item.getBusinessHour());
        }
        helper.setText(R.id.location, location);
    }
}
