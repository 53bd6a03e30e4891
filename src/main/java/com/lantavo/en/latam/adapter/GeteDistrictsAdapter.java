package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.DistrictListEntity;

/**
 * Lists the districts of an airport's city, grouped by prefix. The prefix is shown above the
 * first district of each group.
 */
public class GeteDistrictsAdapter extends BaseQuickAdapter<DistrictListEntity.DistrictEntity, BaseViewHolder> {

    public GeteDistrictsAdapter() {
        super(R.layout.item_gete_district, null);
    }

    /**
     * True when the district at position has another prefix than the one before it.
     */
    public static boolean isGroupStart(GeteDistrictsAdapter adapter, int position) {
        DistrictListEntity.DistrictEntity item = adapter.getItem(position);
        DistrictListEntity.DistrictEntity previous = position > 0 ? adapter.getItem(position - 1) : null;
        if (item == null) {
            return false;
        }
        return previous == null || !TextUtils.equals(item.getPrefix(), previous.getPrefix());
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictListEntity.DistrictEntity item) {
        boolean groupStart = isGroupStart(this, helper.getLayoutPosition() - getHeaderLayoutCount());
        helper.setText(R.id.tv_prefix, item.getPrefix())
                .setGone(R.id.tv_prefix, groupStart && !TextUtils.isEmpty(item.getPrefix()))
                .setText(R.id.tv_district, item.getName());
    }
}
