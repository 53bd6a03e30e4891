/*
 * Binds an airport search result to an item_gete_airport row. The row shows the airport name, with
 * its IATA code when there is one, and a second line that joins city and country and is hidden
 * when both are empty.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.AirportEntity;

import java.util.List;

public class GeteAirportsAdapter extends BaseQuickAdapter<AirportEntity, BaseViewHolder> {

    public GeteAirportsAdapter() {
        this(null);
    }

    public GeteAirportsAdapter(@Nullable List<AirportEntity> data) {
        super(R.layout.item_gete_airport, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirportEntity item) {
        String code = item.getIataCode();
        String airportName;
        // With no code only the name is shown; otherwise the code is appended in brackets, e.g.
        // name "Central" and code "ABC" give "Central ( ABC )".
        if (TextUtils.isEmpty(code)) {
            airportName = item.getName();
            helper.setText(R.id.tv_airport, airportName);
        } else {
            airportName = item.getName() + " ( " + code + " )";
            helper.setText(R.id.tv_airport, airportName);
        }
        TextView tvCity = helper.getView(R.id.tv_city);
        String cityName = item.getCityName();
        String countryName = item.getCountryName();
        StringBuilder cityStringBuider = new StringBuilder();
        if (!TextUtils.isEmpty(cityName)) {
            cityStringBuider.append(cityName);
        }

        // The country is appended after ", " unless it equals the trimmed city, so "Lima" with
        // "Peru" gives "Lima, Peru", while a country equal to the city is not repeated; with no
        // city the country stands alone.
        if (!TextUtils.isEmpty(countryName)) {
            String city = cityStringBuider.toString().trim();
            if (city.length() == 0) {
                cityStringBuider.append(countryName);
            } else {
                if (!city.equals(countryName)) {
                    cityStringBuider.append(", ");
                    cityStringBuider.append(countryName);
                }
            }
        }

        String getCity = cityStringBuider.toString().trim();
        // Visibility is set both ways because rows are recycled; an empty line is hidden with GONE
        // instead of being left blank.
        if (!TextUtils.isEmpty(getCity)) {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(getCity);
        } else {
            tvCity.setVisibility(View.GONE);
        }
    }
}
