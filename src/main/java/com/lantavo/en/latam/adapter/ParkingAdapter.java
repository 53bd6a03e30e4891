/*
 * Binds one parking per row, showing its name and, under it, its description.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.ParkingEntity;

import java.util.List;

/**
 * Lists the parkings of an airport: the name, and the description below it when there is one.
 */
public class ParkingAdapter extends BaseQuickAdapter<ParkingEntity, BaseViewHolder> {

    public ParkingAdapter(@Nullable List<ParkingEntity> data) {
        super(R.layout.item_parking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkingEntity item) {
        helper.setText(R.id.tv_parking_name, item.getName());
        helper.setText(R.id.tv_parking_desc, item.getDescription());
        // setGone takes a visible flag here: an empty or null description hides its line, so the
        // row shrinks to the name.
        helper.setGone(R.id.tv_parking_desc, !TextUtils.isEmpty(item.getDescription()));
    }
}
