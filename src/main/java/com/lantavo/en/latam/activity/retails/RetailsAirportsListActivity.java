/*
 * Lets the user pick an airport from a locally stored list, optionally narrowed to one country,
 * and returns the chosen entry to the caller as an activity result. Airports come from the local
 * database, which is synced over the network first when it holds none for the current query key.
 * Countries come from a cached network response that is refreshed in the background. The chosen
 * country is kept as an index into a name list that starts with an "all" entry, and every filter
 * change re-queries the database and swaps the adapter data.
 */
package com.lantavo.en.latam.activity.retails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.SearchAdapter;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.config.AppConfig;
import com.lantavo.en.latam.db.DBManager;
import com.lantavo.en.latam.engine.AirportsEngine;
import com.lantavo.en.latam.manager.UserManager;
import com.lantavo.en.latam.net.entity.RetailCountryEntity;
import com.lantavo.en.latam.net.entity.RetailsAirportEntity;
import com.lantavo.en.latam.ui.FilterSelectView;
import com.lantavo.en.latam.utils.CacheUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoDataFoundView;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class RetailsAirportsListActivity extends BaseLatamActivity
        implements BaseQuickAdapter.OnItemClickListener, FilterSelectView.OnFilterSelectItemClickListener {

    private RecyclerView airportsList;
    private SearchAdapter airportsAdapter;
    /**
     * Replaced by showAirports with the result of each database query, and the adapter is handed
     * that same list.
     */
    private List<RetailsAirportEntity> airports = new ArrayList<>();
    private MyTextView tvFilterTitle;
    private MyTextView tvFilterSelect;
    private FilterSelectView filterSelectView;
    /**
     * Country preselected by the caller through the intent; init turns a missing extra into an
     * empty string, so the equals check in showCountries never sees null.
     */
    private String countryName;
    /**
     * Server country list, null until showCountries parses a response; filterAirports reads it
     * only for a nonzero index, which is only set once this list exists.
     */
    private List<RetailCountryEntity.DataBean> countries;
    /**
     * 0 means all countries; a value n above 0 refers to countries.get(n - 1) and to
     * countryNames.get(n).
     */
    private int selectedCountryIndex;
    /**
     * Names shown by the filter popup: the localized "all" text first, then each country name in
     * server order, so popup positions line up with selectedCountryIndex.
     */
    private List<String> countryNames = new ArrayList<>();
    private NoDataFoundView noDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retailsairports;
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        // Relies on initView having created the views and adapter and on init having read
        // countryName; the label shows the preselected name, or the "all" text, until
        // showCountries replaces it.
        bindListeners();
        tvFilterSelect.setText(TextUtils.isEmpty(countryName) ? LanguageUtils.getString("retails_country_select_all") : countryName);
        // When the sync fails the error state stays up, and onRetry starts the sync again;
        // loadData runs only from the sync's success callback.
        if (DBManager.db().getAirportCount(AppConfig.getQueryKey()) == 0) {
            // 先同步机场数据
            requestAirports();
        } else {
            // 直接加载数据
            loadData();
        }
    }

    private void bindListeners() {
        airportsAdapter.setOnItemClickListener(this);
        RetailsHooks.setOnClickListener(findViewById(R.id.ll_filter), this);
        filterSelectView.setFilterSelectItemClickListener(this);
    }

    final void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Creation is delegated to RetailsHooks
    @Override
    protected void onCreate(Bundle bundle) {
        RetailsHooks.onCreate(this, bundle);
    }

    @Override
    protected void initView() {
        setTitleText("Retail_selected_airport_title");
        noDataView = findViewById(R.id.view_no_data);

        tvFilterTitle = findViewById(R.id.tv_filter_title);
        tvFilterSelect = findViewById(R.id.tv_filter_select);
        airportsList = findViewById(R.id.rv_retailsairports_list);
        filterSelectView = findViewById(R.id.fsv_airports_select);

        airportsList.setLayoutManager(new LinearLayoutManager(this));
        airportsAdapter = new SearchAdapter(R.layout.item_search_airport, airports);
        airportsList.setAdapter(airportsAdapter);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        countryName = getIntent().getStringExtra("bundle_countryname");
        countryName = TextUtils.isEmpty(countryName) ? "" : countryName;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Toggles the country popup, pushing the names and selection again on each opening so it
        // reflects the latest country list.
        if (id == R.id.ll_filter) {
            if (filterSelectView.getVisibility() == View.VISIBLE) {
                filterSelectView.setVisibility(View.GONE);
            } else {
                filterSelectView.setVisibility(View.VISIBLE);
                filterSelectView.setData(countryNames, selectedCountryIndex);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns the tapped airport under the extra bundle_selectairports with RESULT_OK and
        // closes; the position indexes the adapter's current, already filtered data.
        Intent intent = new Intent();
        intent.putExtra("bundle_selectairports",
                airportsAdapter.getData().get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        requestAirports();
    }

    private void requestAirports() {
        loadMaster.showLoading();
        AirportsEngine.syncAirports(new AirportsEngine.AirportsCallback(this, false) {
            @Override
            public void onSuccess(@Nullable List<RetailsAirportEntity> data) {
                super.onSuccess(data);
                RetailsAirportsListActivity.this.loadMaster.showContent();
                loadData();
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                RetailsAirportsListActivity.this.loadMaster.showError();
            }
        });
    }

    /**
     * Starts the country request and, without waiting for it, shows airports for the current
     * selection; showCountries filters again once the country list is known.
     */
    protected void loadData() {
        loadCountries();
        filterAirports();
    }

    private void loadCountries() {
        // The cache entry is per user when logged in; when logged out the tag is just the prefix,
        // so every logged-out session shares one entry.
        String tag = "retails_country_list_" + (MyApplication.isLoginState() ? UserManager.getUser().getUserId() : "");
        String cacheKey = CacheUtils.getCacheKey(tag);
        String cacheString = CacheUtils.getCache(cacheKey);
        // A cached list is shown at once so the filter works before the request returns.
        if (!TextUtils.isEmpty(cacheString)) {
            showCountries(cacheString);
        }

        HttpRequest request = new HttpRequest("https://api.example/visa/latam/retail/countries");
        HttpClient.send(request, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The network result is stored and rendered only when its text differs from the
                // cached one, which avoids rebuilding identical names and airports a second time.
                if (!data.equals(cacheString)) {
                    CacheUtils.putCache(cacheKey, data);
                    showCountries(data);
                }
            }
        });
    }

    private void filterAirports() {
        List<RetailsAirportEntity> datas;
        // Index 0 queries every airport for the query key; otherwise the index is shifted by one
        // to skip the "all" slot, e.g. index 2 reads countries.get(1) and passes its id as a
        // string.
        if (selectedCountryIndex == 0) {
            datas = DBManager.db().getAirports(AppConfig.getQueryKey());
        } else {
            RetailCountryEntity.DataBean country = countries.get(selectedCountryIndex - 1);
            datas = DBManager.db().getAirportsByCountry(AppConfig.getQueryKey(), country.getId() + "");
        }
        showAirports(datas);
    }

    private void showCountries(String data) {
        RetailCountryEntity entity = JSON.parseObject(data, RetailCountryEntity.class);
        if (entity != null) {
            countries = entity.getData();

            countryNames.clear();
            countryNames.add(0, LanguageUtils.getString("retails_country_select_all"));
            // Counting starts after the "all" entry: with countries [Chile, Peru] and countryName
            // "Peru" the names become [all, Chile, Peru] and selectedCountryIndex becomes 2.
            int i = countryNames.size();
            for (RetailCountryEntity.DataBean country : countries) {
                String name = country.getName();
                // If several names match, the last one wins. If none match, the previous index is
                // kept while it still fits the new list, else it falls back to "all".
                if (countryName.equals(name)) {
                    selectedCountryIndex = i;
                }
                countryNames.add(name);
                i++;
            }
            if (selectedCountryIndex >= countryNames.size()) {
                selectedCountryIndex = 0;
            }
            tvFilterSelect.setText(countryNames.get(selectedCountryIndex));

            // Runs the query again because the selection may have moved away from the index used
            // by the earlier filterAirports call in loadData.
            filterAirports();
            filterSelectView.setData(countryNames, selectedCountryIndex);
        }
    }

    public void showAirports(List<RetailsAirportEntity> airports) {
        this.airports = airports;
        airportsAdapter.setNewData(this.airports);
        // An empty result shows the no-data view in place of the list.
        noDataView.setVisibility(this.airports.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFilterSelected(BaseQuickAdapter adapter, View view, int position) {
        // The popup position is used directly as selectedCountryIndex because the popup displays
        // countryNames, whose indexes match.
        this.selectedCountryIndex = position;
        tvFilterSelect.setText(countryNames.get(position));
        filterSelectView.setVisibility(View.GONE);

        filterAirports();
    }
}
