/*
 * Shows a mixed list of airports and place addresses, choosing the row layout per item type. The
 * view type decides the cast in convert, so an item of type 354 must be an AirportEntity and any
 * other item a GoogleAddressEntity.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.GoogleAddressEntity;

/**
 * Results of the limousine location search: airports (type 354) first, then addresses found
 * through Google places.
 */
public class LocationAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LocationAdapter() {
        super(null);
        addItemType(354, R.layout.item_gete_airport);
        addItemType(GoogleAddressEntity.ITEM_TYPE, R.layout.item_google_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 354) {
            AirportEntity airport = (AirportEntity) item;
            String code = airport.getIataCode();
            // With a code the row reads the name, a space and the code in spaced parentheses:
            // "Alpha" and "ABC" give "Alpha ( ABC )"; an empty or null code leaves the name alone.
            helper.setText(R.id.tv_airport, TextUtils.isEmpty(code)
                    ? airport.getName() : airport.getName() + " ( " + code + " )");
            helper.setText(R.id.tv_city, airport.getCityName());
        } else {
            GoogleAddressEntity address = (GoogleAddressEntity) item;
            helper.setText(R.id.tv_name, address.getName())
                    .setText(R.id.tv_address, address.getAddress());
        }
    }
}
