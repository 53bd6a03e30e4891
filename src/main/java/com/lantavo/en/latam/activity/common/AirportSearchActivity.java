/*
 * Lets the user pick an airport from a searchable list and returns the chosen one as the activity
 * result. On start an "init" AirportTask supplies the recently viewed airports. When location
 * permission is held, a location fix becomes a nearest-airport row placed above that section. Each
 * edit to the search box cancels the running task and clears the list. A blank keyword then
 * rebuilds the nearby and recent rows, while any other keyword starts a "search" AirportTask whose
 * rows replace the list through a DiffUtil update. The adapter's own data list is what is shown,
 * and searchResults, recentAirports and nearestAirport are kept beside it so each view can be
 * rebuilt.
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

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import diff.AdapterUpdateCallback;
import app.diff.ListDiffCallback;
import app.locale.LanguageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.AirportsAdapter;
import com.lantavo.en.latam.asynctask.AirportTask;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.SearchEmptyEntity;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.GoogleLocationUtil;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.PermissionUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 机场搜索
 */
@Deprecated
public class AirportSearchActivity extends BaseLatamActivity implements TextWatcher, AirportTask.AirportTaskListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * When non-empty, a nearby airport is dropped unless its type, turned into a string, equals
     * this value; it is also handed to each AirportTask and to the history cache.
     */
    private String airportType;
    private String searchSource;
    /**
     * Read from the intent with a default of true; it gates the NearbyAirportCache save on item
     * click.
     */
    private boolean allowChangeAirport;
    private String pmCode;

    private EditText searchEditText;

    /**
     * True from initData until the pooled init runnable starts; while true, onBackPressed does
     * nothing.
     */
    private boolean searchBusy;

    private AirportTask airportTask;

    private AirportsAdapter airportsAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Last nearby airport that passed the type filter, kept so that clearing the keyword can put
     * it back at the top.
     */
    private AirportEntity nearestAirport;
    private String nearbyTitle;
    private String recentlyViewedTitle;
    /**
     * Rows of the current search, or one empty-result row; cleared on every text change.
     */
    private final List<MultiItemEntity> searchResults = new ArrayList<>();
    /**
     * Filled from the "init" results with the recently viewed title and reused each time the
     * keyword is cleared.
     */
    private final List<AirportEntity> recentAirports = new ArrayList<>();

    /**
     * A null or empty data list adds nothing; otherwise the same entity objects are retitled in
     * place and appended.
     */
    private void addTitledAirports(String title, List<AirportEntity> data, List<AirportEntity> addToList) {
        if (!CollectionUtils2.isEmptyCollection(data)) {
            addToList.addAll(setAirportsTitle(title, data));
        }
    }

    /**
     * Changes each entity passed in and returns the same list object, not a copy.
     */
    private List<AirportEntity> setAirportsTitle(String title, List<AirportEntity> airportEntities) {
        for (AirportEntity airportEntity : airportEntities) {
            airportEntity.setTitle(title);
        }
        return airportEntities;
    }

    private void cancelAirportTask() {
        if (airportTask != null) {
            airportTask.cancel(true);
        }
    }

    /**
     * The diff must be calculated while oldList, the adapter's own data list, still holds the
     * previous rows; only then are its contents replaced and the updates dispatched, so the
     * notified positions match the data. Rows count as the same item when their item type matches,
     * and as unchanged when equals holds.
     */
    private void updateList(List<MultiItemEntity> newList, List<MultiItemEntity> oldList) {
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback(oldList, newList) {

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                boolean equals = oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
                logging.Logger.debug("areContentsTheSame, equals: " + equals + ", old: " + oldList.size() + ", new: " + newList.size());
                return equals;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                boolean equals = oldList.get(oldItemPosition).getItemType() == newList.get(newItemPosition).getItemType();
                logging.Logger.debug("areItemsTheSame, equals: " + equals + ", old: " + oldList.size() + ", new: " + newList.size());
                return equals;
            }
        });

        oldList.clear();
        if (newList != null) {
            oldList.addAll(newList);
        }

        // Insertions are reported straight to the adapter with notifyItemRangeInserted; the other
        // kinds of change are left to AdapterUpdateCallback.
        result.dispatchUpdatesTo(new AdapterUpdateCallback(airportsAdapter) {
            @Override
            public void onInserted(int position, int count) {
                airportsAdapter.notifyItemRangeInserted(position, count);
            }
        });

        // Offsets are recomputed so that the top margin given to position 0 follows the rows after
        // they shift.
        recyclerView.invalidateItemDecorations();
    }

    private void requestNearestAirport(double longitude, double latitude) {
        // Coordinates are passed as strings built by concatenating with "", longitude first.
        com.lantavo.en.latam.utils.AirportNearbyUtils.fetchNearbyAirports(this, longitude + "", latitude + "", pmCode, new com.lantavo.en.latam.utils.AirportNearbyUtils.AirportCallback() {
            @Override
            public void onAirports(AirportEntity airport) {
                airport.setTitle(nearbyTitle);

                // An airport of type 1 passes only when airportType is empty or "1"; a rejected
                // airport leaves nearestAirport unchanged.
                if (!TextUtils.isEmpty(airportType) && !(airport.getType() + "").equals(airportType)) {
                    return;
                }

                nearestAirport = airport;

                // While a keyword is typed, the airport is only stored; afterTextChanged adds it
                // back once the box is cleared.
                if (!TextUtils.isEmpty(searchEditText.getText())) {
                    return;
                }

                List<MultiItemEntity> dataList = airportsAdapter.getData();
                // 没有搜索结果，且没有最近打开过的机场
                int index = dataList.size() - recentAirports.size();
                if (index != 0 && index - searchResults.size() != 0) {
                    index--;
                    // The bounds check keeps the replace from reaching outside the list.
                    if (index >= 0 && index < dataList.size()) {
                        dataList.remove(index);
                        dataList.add(index, airport);
                        airportsAdapter.notifyItemChanged(index);
                    }
                } else {
                    dataList.add(index, airport);
                    airportsAdapter.notifyItemInserted(index);
                }
            }

            @Override
            public void onError(String desc) {
            }
        });
    }

    private GoogleLocationUtil locationUtil;
    /**
     * Only the result's last location is used; the string longitude, latitude and address
     * arguments are ignored, and a null result or location does nothing.
     */
    private final GoogleLocationUtil.LocationResultListener locationCallback = new GoogleLocationUtil.LocationResultListener() {
        @Override
        public void onResult(LocationResult result, String longitude, String latitude, String address) {
            if (result != null && result.getLastLocation() != null) {
                requestNearestAirport(result.getLastLocation().getLongitude(), result.getLastLocation().getLatitude());
            }
        }

        @Override
        public void onError(String msg) {
        }
    };

    /**
     * Runs from onStart when permission is already held, or after a grant. Each call creates a new
     * GoogleLocationUtil in locationUtil, and that instance is the one onStop stops.
     */
    private void startLocationUpdates() {
        locationUtil = new GoogleLocationUtil(this);
        locationUtil.setAutoStop(true);
        locationUtil.registerCallback(locationCallback);
        locationUtil.startLocating();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(searchEditText);
    }

    /**
     * Only a Boolean TRUE for fine location starts updates; a denial or a missing key does
     * nothing.
     */
    private void onLocationPermissionResult(Map result) {
        logging.Logger.info("Map: " + result + ", result size: " + result.size());
        if (Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            logging.Logger.info("获得定位权限");
            startLocationUpdates();
        }
    }

    /**
     * The search box stays disabled from initViews until the airport data is ready; the keyboard
     * is posted to the edit text 300 ms later.
     */
    private void enableSearchAndShowKeyboard() {
        searchEditText.setEnabled(true);
        searchEditText.postDelayed(this::showKeyboard, 300);
    }

    /**
     * A switch on a null String throws NullPointerException, so searchSource must be set first
     * (initData defaults it to "common"). The titles must exist before init results
     * arrive, since they are copied onto each entity.
     */
    private void applyTexts() {
        String hintText;
        String nearbyText;
        String recentViewedText;

        // "vvip" and "limo" get their own prefixed keys, and every other source, including
        // "common", "lounge" and "dining", uses the unprefixed keys.
        switch (searchSource) {
            case "vvip":
                hintText = "MeetGreet_HomePage_searchairport_title";
                nearbyText = "MeetGreet_SearchAirport_Nearby";
                recentViewedText = "MeetGreet_SearchAirport_RecentlyViewed";
                break;
            case "limo":
                hintText = "Limousine_HomePage_searchairport_title";
                nearbyText = "Limousine_SearchAirport_Nearby";
                recentViewedText = "Limousine_SearchAirport_RecentlyViewed";
                break;
            default:
                hintText = "HomePage_searchairport_title";
                nearbyText = "SearchAirport_Nearby";
                recentViewedText = "SearchAirport_RecentlyViewed";
                break;
        }

        searchEditText.setHint(LanguageManager.getString(hintText));
        this.nearbyTitle = LanguageManager.getString(nearbyText);
        this.recentlyViewedTitle = LanguageManager.getString(recentViewedText);
    }

    private void requestLocationPermission() {
        // A stored don't-ask flag for type 2, the location step in AllowanceActivity, skips both
        // the location request and location updates.
        if (AllowanceActivity.shouldSkipAllowance()) {
            return;
        }

        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationUpdates();
        } else {
            // The grant map is delivered to onLocationPermissionResult.
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onLocationPermissionResult)
                    .launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    private void stopLocationUpdates() {
        if (locationUtil != null) {
            locationUtil.stopLocating();
        }
    }

    /**
     * A positive nearbyResultCount enables search at once. Zero or less first loads the airports
     * for this source behind the loading view, and onRetry repeats that load after an error.
     */
    private void onAirportsInitialized(int nearbyResultCount) {
        if (nearbyResultCount > 0) {
            enableSearchAndShowKeyboard();
        } else {
            loadAirports();
        }
    }

    private void loadAirports() {
        loadMaster.showLoading();
        // The list passed to onSuccess is not read here; success only shows the content and
        // enables search.
        AirportManager.loadAirportsBySource(this, searchSource, pmCode, new AirportManager.AirportListCallback() {
            @Override
            public void onError() {
                super.onError();
                logging.Logger.info("更新机场失败: " + pmCode);
                loadMaster.showError();
            }

            @Override
            public void onSuccess(@Nullable List<? extends AirportEntity> result) {
                logging.Logger.info("更新机场成功: " + pmCode);
                loadMaster.showContent();
                enableSearchAndShowKeyboard();
            }
        });
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit first cancels any task, diffs the shown rows down to empty and empties
        // searchResults, so each keyword starts from an empty list.
        cancelAirportTask();

        updateList(Collections.emptyList(), this.airportsAdapter.getData());
        this.searchResults.clear();

        String keyword = s.toString().trim();
        // The keyword is trimmed, so "  " counts as blank and brings back the nearest row followed
        // by the recent rows.
        if (TextUtils.isEmpty(keyword)) {
            List<MultiItemEntity> dataList = new ArrayList<>();

            if (nearestAirport != null) {
                dataList.add(nearestAirport);
            }

            if (!CollectionUtils.isEmpty(recentAirports)) {
                dataList.addAll(this.recentAirports);
            }

            updateList(dataList, airportsAdapter.getData());
        } else {
            // The keyword goes to execute, and its results come back through onAirportsLoaded with
            // the "search" query type.
            airportTask = new AirportTask(searchSource, null, "search", airportType, this);
            airportTask.execute(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_airport_search;
    }

    @Override
    public void onAirportsLoaded(List<AirportEntity> airports, String source, String queryType, int nearbyResultCount) {
        if ("init".equals(queryType)) {
            addTitledAirports(this.recentlyViewedTitle, airports, this.recentAirports);
            List<MultiItemEntity> list = airportsAdapter.getData();
            int start = list.size();
            list.addAll(this.recentAirports);
            airportsAdapter.notifyItemRangeInserted(start, this.recentAirports.size());
            onAirportsInitialized(nearbyResultCount);
        } else {
            if (CollectionUtils2.isEmptyCollection(airports)) {
                SearchEmptyEntity searchEmptyEntity = new SearchEmptyEntity(LanguageManager.getString("no_items_found"), 353);
                this.searchResults.add(searchEmptyEntity);
            } else {
                this.searchResults.addAll(airports);
            }
            updateList(this.searchResults, this.airportsAdapter.getData());
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored from initData until the background init task starts running.
        if (searchBusy) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a task that may still be pending when the screen is destroyed.
        cancelAirportTask();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that are not AirportEntity, such as the empty-result row, ignore clicks.
        MultiItemEntity entity = airportsAdapter.getData().get(position);
        if (entity instanceof AirportEntity) {
            final AirportEntity airport = (AirportEntity) entity;

            if (allowChangeAirport) {
                // Only the "common", "lounge" and "dining" sources save to NearbyAirportCache, and
                // only when allowChangeAirport is true.
                switch (searchSource) {
                    case "common":
                    case "lounge":
                    case "dining":
                        com.lantavo.en.latam.paperutil.NearbyAirportCache.saveAirport(airport);
                        break;
                }
            }

            ThreadPoolHelper.submitTask(new Runnable() {
                @Override
                public void run() {
                    // The history write runs on the thread pool; "dining" and "lounge" are stored
                    // under "common", and every other source under its own name.
                    com.lantavo.en.latam.paperutil.AirportHistoryCache.addHistory(
                            airportType,
                            "dining".equals(searchSource) || "lounge".equals(searchSource) ? "common" : searchSource,
                            airport);
                }
            });

            // The airport is returned under the "airport" key as a Serializable before the
            // activity finishes with an OK result.
            Bundle result = new Bundle();
            result.putSerializable("airport", airport);
            IntentHelper.finishOk(this, result);

            com.lantavo.en.latam.utils.analytics.PageNameResolver.trackAirport(airport.getIataCode(), airport.getIataCode(), "airport");
        }
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadAirports();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location work is started here and stopped in onStop, so it runs only while the activity
        // is started.
        requestLocationPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocationUpdates();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void initData() {
        airportType = getIntent().getStringExtra("airport_type");

        searchSource = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(searchSource)) {
            searchSource = "common";
        }

        allowChangeAirport = getIntent().getBooleanExtra("allow_change_airport", true);
        pmCode = getIntent().getStringExtra("pm_code");

        applyTexts();

        searchBusy = true;

        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                searchBusy = false;
                airportTask = new AirportTask(searchSource, null, "init", airportType, AirportSearchActivity.this);
                airportTask.execute();
            }
        });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getImmersionBar().fitsSystemWindows(false).init();
    }

    @Override
    protected void initViews() {
        searchEditText = findViewById(R.id.et_search);
        searchEditText.setEnabled(false);
        searchEditText.addTextChangedListener(this);

        recyclerView = findViewById(R.id.rv_airports);
        layoutManager = new LinearLayoutManager(this);

        int margin = helper.ViewUtils.dpToPx(this, 10.0F);
        final int titleMargin = helper.ViewUtils.dpToPx(this, 15.0F);

        // Every row gets a 10 dp margin left and right, and only the row at layout position 0 gets
        // a 15 dp top margin.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (params.getViewLayoutPosition() == 0) {
                    outRect.top = titleMargin;
                }
                outRect.left = margin;
                outRect.right = margin;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        airportsAdapter = new AirportsAdapter();
        airportsAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(airportsAdapter);

        titleView.setText(LanguageManager.getString("search_airport"));
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
    }
}
