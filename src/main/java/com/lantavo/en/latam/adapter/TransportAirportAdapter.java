/*
 * Binds each airport's name and city into the airport row layout that LocationAdapter also uses
 * for its airport rows, here without the IATA code.
 */
package com.lantavo.en.latam.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;

/**
 * The airports with transfers, one per row: the name and the city.
 */
public class TransportAirportAdapter extends BaseQuickAdapter<AirportEntity, BaseViewHolder> {

    public TransportAirportAdapter() {
        super(R.layout.item_gete_airport, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirportEntity item) {
        helper.setText(R.id.tv_airport, item.getName()).setText(R.id.tv_city, item.getCityName());
    }
}
