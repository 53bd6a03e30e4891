/*
 * Binds a mixed list in which each item's MultiItemEntity type picks one of the two layouts
 * registered in the constructor. convert then fills airport rows and the empty-result row, and
 * leaves any other item unbound.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.SearchEmptyEntity;

import java.util.ArrayList;

/**
 * The airport search list: airports (search results, the nearby airport and recently opened ones,
 * each group headed by its airport's title when it has one) and the "nothing found" row.
 */
public class AirportsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Items must report one of these values as their item type to get a layout.
     */
    private static final int TYPE_EMPTY = 353;
    private static final int TYPE_AIRPORT = 354;

    public AirportsAdapter() {
        super(new ArrayList<>());
        addItemType(TYPE_AIRPORT, R.layout.item_airports_airport);
        addItemType(TYPE_EMPTY, R.layout.item_airports_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof AirportEntity) {
            AirportEntity airport = (AirportEntity) item;
            // setGone shows the title line only when the title is non-empty.
            helper.setGone(R.id.tv_airport_title, !TextUtils.isEmpty(airport.getTitle()));
            helper.setText(R.id.tv_airport_title, airport.getTitle());
            // For example, name "Jorge Chávez" with code "LIM" shows "Jorge Chávez (LIM)", and an
            // empty code shows the name alone.
            helper.setText(R.id.tv_airport_name, TextUtils.isEmpty(airport.getIataCode())
                    ? airport.getName() : airport.getName() + " (" + airport.getIataCode() + ")");
            // City and country are joined as "Lima, Peru".
            helper.setText(R.id.tv_airport_city, airport.getCityName() + ", " + airport.getCountryName());
        } else if (item instanceof SearchEmptyEntity) {
            helper.setText(R.id.tv_empty, ((SearchEmptyEntity) item).getMessage());
        }
    }
}
