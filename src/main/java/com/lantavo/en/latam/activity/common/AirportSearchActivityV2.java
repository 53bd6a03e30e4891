/*
 * Lets the user pick an airport and hands it back to the caller as the activity result. Startup
 * reads the intent extras and, on AsyncExecutor, may parse a cached product-limit JSON. It then
 * runs an "init" AirportTask, whose result either enables the search box at once or first
 * refreshes the airport list through AirportManager. Each text change cancels the running task and
 * starts a "search" task that fills the adapter. While the activity is started it asks for fine
 * location, and each location fix looks up a nearby airport for the shortcut card. Tapping a row
 * or that card finishes with the chosen airport.
 */
package com.lantavo.en.latam.activity.common;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.AirportsAdapterV2;
import com.lantavo.en.latam.asynctask.AirportTask;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.AirportProductLimitEntity;
import com.lantavo.en.latam.utils.AirportNearbyUtils;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.utils.analytics.AnalyticsKeys;

import com.lantavo.en.latam.store.AccountStore;
import app.api.ApiEndpoints;
import cache.AirportLimitCache;
import guard.ClickGuard;
import common.AsyncExecutor;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import helper.LocationCallback;
import helper.LocationHelper;
import com.lantavo.intlapp.utils.PermissionUtils;
import history.AirportHistory;
import locale.LocaleStrings;
import logging.Logger;
import trace.MethodTrace;
import helper.ViewUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AirportSearchActivityV2 extends BaseLatamActivity implements TextWatcher, AirportTask.Listener, BaseQuickAdapter.OnItemClickListener {
    private EditText searchInput;
    private View nearbyAirportView;
    private TextView airportNameView;
    private TextView cityView;
    private TextView emptyView;
    private AirportsAdapterV2 adapter;

    /**
     * Passed to both the nearby lookup and AirportManager, and used in their log lines.
     */
    private String pmCode;
    /**
     * Stays null when source is "limo", "vvip" or "all", when the cache has no data, or when the
     * JSON fails to parse. AirportTask then gets null.
     */
    private JSONObject productLimit;
    /**
     * Defaults to "common" when the extra is missing or empty. openAirport checks it to decide
     * whether to save history.
     */
    private String source;
    private String airportType;
    /**
     * Filled only by the nearby-airport lookup. While it is null, showSelectedAirport does
     * nothing.
     */
    private AirportEntity selectedAirport;
    private LocationHelper locationHelper;
    private ClickGuard clickInterceptor;
    private AirportTask airportTask;
    /**
     * True from the start of initData until the background block finishes its limit lookup.
     * onBackPressed ignores back presses during that time.
     */
    private boolean initializing;
    /**
     * Registered as a field initializer because the launcher has to exist before the activity
     * reaches STARTED. requestLocationPermission may launch it from onStart.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
    /**
     * The same instance is registered in startLocation and unregistered in stopLocation. Each fix
     * passes longitude first, then latitude.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        protected void onLocationChanged(BDLocation location) {
            super.onLocationChanged(location);
            searchNearby(location.getLongitude(), location.getLatitude());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_airport_search_v2;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // Both extras may be null. airportType is passed unchanged to every AirportTask.
        airportType = getIntent().getStringExtra("airport_type");
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "common";
        }
        pmCode = getIntent().getStringExtra("pm_code");
        requireSource();
        // Set before the background work so back presses are ignored until the init task has been
        // created.
        initializing = true;
        AsyncExecutor.execute(() -> {
            // Product limits apply only to sources other than these three. For example, source
            // "lounge" looks up the cache keyed by locale and agent.
            if (!"limo".equals(source) && !"vvip".equals(source) && !"all".equals(source)) {
                AirportProductLimitEntity limit = AirportLimitCache.getInstance().find(ApiEndpoints.resolveLocale(), UserSession.getAgent());
                String data = limit == null ? null : limit.getData();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        productLimit = new JSONObject(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared before the task is created, so back works again even if the cache lookup or
            // parsing failed.
            initializing = false;
            // The "init" mode means onAirportsLoaded routes the result to handleInitResult instead
            // of the list.
            airportTask = new AirportTask(source, productLimit, "init", airportType, AirportSearchActivityV2.this);
            airportTask.execute();
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        getStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        searchInput = (EditText) findViewById(R.id.et_search);
        // Stays disabled until handleInitResult or updateAirports calls enableSearchInput.
        searchInput.setEnabled(false);
        searchInput.addTextChangedListener(this);

        titleView.setText(LocaleStrings.getString("search_airport"));
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));

        nearbyAirportView = findView(R.id.view_nearby_airport, true);
        airportNameView = (TextView) findViewById(R.id.tv_airport);
        cityView = (TextView) findViewById(R.id.tv_city);
        emptyView = (TextView) findViewById(R.id.tv_no_item);
        RecyclerView airportsView = findViewById(R.id.rv_airports);
        int smallGap = ViewUtils.dp2px(this, 10.0F);
        int largeGap = ViewUtils.dp2px(this, 15.0F);
        // Puts 10 dp on the left and right of every row, and an extra 15 dp above only the first
        // row (binding position 0).
        airportsView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getBindingAdapterPosition();
                outRect.left = outRect.right = smallGap;
                if (position == 0) {
                    outRect.top = largeGap;
                }
            }
        });
        airportsView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AirportsAdapterV2();
        adapter.setOnItemClickListener(this);
        airportsView.setAdapter(adapter);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A slower earlier search must not append its results after the list for the new text has
        // been cleared.
        cancelTask();
        emptyView.setVisibility(View.GONE);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        // An empty box shows the nearby card again, if one was found.
        if (TextUtils.isEmpty(s)) {
            showSelectedAirport();
        } else {
            nearbyAirportView.setVisibility(View.GONE);

            // Only emptiness is checked before trimming. Input of just spaces still starts a
            // search, with "" as the keyword.
            String s_input = s.toString().trim();
            airportTask = new AirportTask(source, productLimit, "search", airportType, this);
            airportTask.execute(s_input);
        }
    }

    private void cancelTask() {
        if (airportTask != null) {
            airportTask.cancel(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onAirportsLoaded(List<AirportEntity> list, String keyword, String source, int resultCode) {
        // The source argument shadows the field. It is compared with "init", the mode initData
        // passes to AirportTask. Any other result is treated as search output.
        if ("init".equals(source)) {
            handleInitResult(resultCode);
        } else if (!CollectionUtils2.isEmpty(list)) {
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // Shown only on an empty search result. afterTextChanged hides it again on the next
            // edit.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!initializing) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The guard is created lazily and kept, so isBlocked sees every click on this activity.
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.of("com/dragonpass/en/latam/activity/common/AirportSearchActivityV2", "onClick", new Object[]{v});
        if (clickInterceptor.isBlocked(trace)) return;
        super.onClick(v);
        if (v.getId() == R.id.view_nearby_airport) {
            // The card shows selectedAirport, which showSelectedAirport fills before making the
            // card visible.
            openAirport(selectedAirport);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running search or init task from calling back after the activity is gone.
        cancelTask();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field, so this.adapter is used to read the backing
        // list.
        AirportEntity airport = this.adapter.getData().get(position);
        openAirport(airport);
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // The retry button follows an error from updateAirports, so retrying repeats the same
        // reload.
        updateAirports();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. Together with stopLocation in onStop, updates only happen while the
        // screen is visible.
        requestLocationPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    private void searchNearby(double lon, double lat) {
        // Coordinates are sent as strings made by string concatenation. Errors are ignored, so the
        // card simply stays as it was.
        AirportNearbyUtils.fetchNearbyAirports(this, lon + "", lat + "", pmCode, new AirportNearbyUtils.AirportCallback() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onAirports(AirportEntity airportEntity) {
                selectedAirport = airportEntity;
                // This may run while the user is typing. showSelectedAirport only makes the card
                // visible if the box is empty.
                showSelectedAirport();
            }
        });
    }

    private void startLocation() {
        // A new helper is built on every start. stopLocation only releases the most recent one.
        locationHelper = new LocationHelper(this);
        locationHelper.setOption(locationHelper.getDefaultOption());
        locationHelper.registerListener(locationCallback);
        locationHelper.start();
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        Logger.debug("Map: " + result + ", result size: " + result.size());
        // Only a grant of ACCESS_FINE_LOCATION starts location. A denial or a missing key leaves
        // the nearby card unused.
        if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            Logger.debug("获得定位权限");
            startLocation();
        }
    }

    private void enableSearchInput() {
        searchInput.setEnabled(true);
        // The keyboard is requested 300 ms after the field is enabled, not in the same frame.
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(searchInput);
            }
        }, 300);
    }

    private void showSelectedAirport() {
        if (selectedAirport == null) return;

        airportNameView.setText(formatAirportTitle(selectedAirport));

        String cityCountry = formatCityCountry(selectedAirport);
        this.cityView.setText(cityCountry);
        cityView.setVisibility(TextUtils.isEmpty(cityCountry) ? View.GONE : View.VISIBLE);

        // During a search the card stays hidden, but its texts are still refreshed for when the
        // box is cleared.
        boolean empty = TextUtils.isEmpty(searchInput.getText());
        if (empty) {
            nearbyAirportView.setVisibility(View.VISIBLE);
        }
    }

    private void openAirport(AirportEntity airport) {
        // History is written only for the "common", "dining" and "lounge" sources. Other sources
        // return the airport without saving it.
        if ("common".equals(source) || "dining".equals(source) || "lounge".equals(source)) {
            AirportHistory.save(airport);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("airport", airport);
        // The caller receives the airport as a Serializable under the key "airport".
        ActivityNavigator.finishWithResult(this, bundle);

        AnalyticsKeys.trackAirportSelection(airport.getIataCode(), airport.getIataCode(), "airport");
    }

    public static String formatCityCountry(AirportEntity airport) {
        String city = airport.getCityName();
        String country = airport.getCountryName();
        return joinCityCountry(city, country);
    }

    /**
     * Joins whichever parts are present. For example, "Lima" and "Peru" give "Lima, Peru", country
     * alone gives "Peru", and neither gives "", which hides cityView.
     */
    public static String joinCityCountry(String city, String country) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(city)) builder.append(city);
        if (!TextUtils.isEmpty(country)) {
            if (!TextUtils.isEmpty(city)) {
                builder.append(", ");
            }
            builder.append(country);
        }
        return builder.toString();
    }

    /**
     * Appends the IATA code when there is one. Name "Jorge Chavez" with code "LIM" gives "Jorge
     * Chavez - LIM". With no code, the name is returned alone.
     */
    public static String formatAirportTitle(AirportEntity airport) {
        String title = airport.getName();
        StringBuilder sb = new StringBuilder(title);
        if (!TextUtils.isEmpty(airport.getIataCode())) {
            sb.append(" - ");
            sb.append(airport.getIataCode());
        }
        return sb.toString();
    }

    private void requestLocationPermission() {
        // Returns without asking for permission or starting location when AllowanceActivity
        // reports that the step should be skipped.
        if (AllowanceActivity.shouldSkipAllowance()) {
            return;
        }

        // If permission was already granted, location starts right away and the launcher is never
        // shown.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
            return;
        }

        permissionLauncher.launch(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    private void stopLocation() {
        if (locationHelper != null) {
            locationHelper.unregisterListener(locationCallback);
            locationHelper.stop();
        }
    }

    private void requireSource() {
        // Evaluated only for its side effect; the result is unused
        source.hashCode();
    }

    /**
     * A positive code enables searching at once. Zero or a negative code first reloads the airport
     * list, and searching is enabled only after that load succeeds.
     */
    private void handleInitResult(int resultCode) {
        boolean isRegion = resultCode > 0;
        if (isRegion) {
            enableSearchInput();
        } else {
            updateAirports();
        }
    }

    private void updateAirports() {
        // The loading view covers the list until onError shows the retry state or onSuccess shows
        // the content.
        loadMaster.showLoading();
        AirportManager.loadAirportsBySource(this, source, pmCode, new AirportManager.AirportListCallback() {
            @Override
            public void onError() {
                super.onError();
                Logger.debug("更新机场失败: " + pmCode);
                loadMaster.showError();
            }

            @Override
            public void onSuccess(@Nullable List<? extends AirportEntity> airports) {
                Logger.debug("更新机场成功: " + pmCode);
                loadMaster.showContent();
                enableSearchInput();
            }
        });
    }
}
