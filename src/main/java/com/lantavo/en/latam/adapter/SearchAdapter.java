/*
 * Binds one airport name per row; the caller's row layout must contain tv_airport_name.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.RetailsAirportEntity;

import java.util.List;

/** The airports of a search: one row an airport, its name and IATA code. */
public class SearchAdapter extends BaseQuickAdapter<RetailsAirportEntity, BaseViewHolder> {

    public SearchAdapter(int layoutResId, List<RetailsAirportEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailsAirportEntity item) {
        String name = item.getName();
        // "Alpha" with code "ABC" shows "Alpha (ABC)"; with an empty or null code the name stands
        // alone.
        if (!TextUtils.isEmpty(item.getIataCode())) {
            name = name + " (" + item.getIataCode() + ")";
        }
        helper.setText(R.id.tv_airport_name, name);
    }
}
