/*
 * Shows a searchable airport list with a "nearby airport" shortcut and finishes with the chosen
 * AirportEntity serialized under "airport". initData starts an "init" AirportTask. Its callback
 * either loads the car airport list through AirportManager (flag <= 0) or only opens the keyboard.
 * Typing cancels the running task, clears the list and starts a "search" task, whose results are
 * appended or replaced by an empty label. In onStart, once location permission is granted, the
 * first fix requests the nearest airport. That airport fills a nearby row, shown only while the
 * search box is empty. Location updates stop on that first fix and in onStop.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.Manifest;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.AllowanceActivity;
import com.lantavo.en.latam.adapter.AirportsAdapterV2;
import com.lantavo.en.latam.asynctask.AirportTask;
import com.lantavo.en.latam.ktx.util.AppKTXKt;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.utils.AirportNearbyUtils;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.GoogleLocationUtil;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.google.android.gms.location.LocationResult;

import app.api.ApiEndpoints;
import app.locale.LanguageManager;
import helper.ViewUtils;
import trace.ClickTrace;
import guard.ClickGuard;

import java.util.List;

/**
 * 顯示dg limo car 機場列表
 */
public class GeteAirportsActivity extends BaseLatamActivity implements TextWatcher, AirportTask.AirportTaskListener, BaseQuickAdapter.OnItemClickListener {

    private EditText searchEdit;

    /**
     * Holds the latest task so cancelSearch can cancel it; a new task replaces it on every
     * non-empty keyword.
     */
    private AirportTask airportTask;
    private LinearLayoutManager layoutManager;
    private AirportsAdapterV2 airportsAdapter;

    private Drawable clearIcon;
    private Drawable searchIcon;

    private TextView emptyView;

    private String airportType;
    /**
     * Passed to every AirportTask; vehicleType is sent only with the nearby-airport request.
     */
    private String serviceType = "limo";
    private String vehicleType = "car";

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {

        // May be null; passed unchanged to both the init task and the search tasks.
        airportType = getIntent().getStringExtra("airport_type");

        // initLabels writes to searchEdit, so the view must already be bound by initView before
        // this runs.
        initLabels();

        // The "init" request type makes onAirportsLoaded route the result to handleInitResult
        // instead of the list.
        airportTask = new AirportTask(serviceType, null, "init", airportType, GeteAirportsActivity.this);
        airportTask.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limousine_airports;
    }

    @Override
    protected void initView() {

        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(GeteAirportsActivity.this, R.color.color_grey));
        clearIcon = ContextCompat.getDrawable(GeteAirportsActivity.this, R.drawable.icon_edit_clear);
        searchIcon = ContextCompat.getDrawable(GeteAirportsActivity.this, R.drawable.icon_search_grey);

        titleView.setText(LanguageManager.getString("gete_airport_title"));
        titleView.setTextSize(22f);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        searchEdit = findViewById(R.id.et_search);

        searchEdit.addTextChangedListener(this);
        // At first only the leading search icon is set; afterTextChanged adds the trailing clear
        // icon once there is a keyword.
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, null, null, null);

        RecyclerView airportsView = findViewById(R.id.rv_airports);
        airportsView.setLayoutManager(layoutManager = new LinearLayoutManager(GeteAirportsActivity.this));

        int marginLeft = ViewUtils.dp2px(GeteAirportsActivity.this, 10f);
        int marginTop = ViewUtils.dp2px(GeteAirportsActivity.this, 15f);
        airportsView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Only the row at layout position 0 gets the 15dp top gap; every row gets 10dp on
                // the left and right.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                if (position == 0) {
                    outRect.top = marginTop;
                }
                outRect.left = outRect.right = marginLeft;
            }
        });

        airportsAdapter = new AirportsAdapterV2();
        airportsAdapter.setOnItemClickListener(this);
        airportsView.setAdapter(airportsAdapter);

        // Tapping the compound drawable empties the text, which runs afterTextChanged and resets
        // the list and nearby row.
        searchEdit.setOnTouchListener(new OnCompoundDrawableTouchListener(searchEdit, 195, new OnCompoundDrawableTouchListener.DrawableClickListener() {
            @Override
            public void onDrawableClick(int target) {
                searchEdit.setText("");
            }
        }));

        emptyView = findViewById(R.id.tv_no_item);

        // Clicks on the nearby row go to onClick below.
        nearbyView = findAndBindClick(R.id.view_nearby_airport,true);
        airportView =  findViewById(R.id.tv_airport);
        cityView =  findViewById(R.id.tv_city);
    }


    @Override
    public void afterTextChanged(Editable s) {

        // The previous keyword's task is cancelled before the adapter is cleared, so the new
        // search starts from an empty list.
        cancelSearch();
        Drawable icon = null;
        emptyView.setVisibility(View.GONE);
        airportsAdapter.getData().clear();
        airportsAdapter.notifyDataSetChanged();

        String keyword = s.toString().trim();
        // For example, typing " lim " trims to "lim": this hides the nearby row, shows the clear
        // icon and searches "lim". Text of only spaces trims to empty and goes to
        // refreshNearbyView instead.
        if (!TextUtils.isEmpty(keyword)) {
            nearbyView.setVisibility(View.GONE);
            icon = clearIcon;
            airportTask = new AirportTask(serviceType, null, "search", airportType, GeteAirportsActivity.this);
            airportTask.execute(keyword);
        }else {
            refreshNearbyView();
        }
        // The trailing clear icon is set only when the keyword is non-empty; otherwise it is
        // removed.
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, null, icon, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onAirportsLoaded(List<AirportEntity> airportList, String serviceType, String requestType, int flag) {
        // For "init" results the list is ignored and only flag is used. Other results are appended
        // after the clear done in afterTextChanged, and a null or empty list shows the empty
        // label.
        if ("init".equals(requestType)) {
            handleInitResult(flag);
        } else if (!CollectionUtils2.isEmptyCollection(airportList)) {
            airportsAdapter.getData().addAll(airportList);
            airportsAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Adapter rows are MultiItemEntity; only AirportEntity rows finish the screen, and any
        // other row type is ignored.
        MultiItemEntity entity = (MultiItemEntity) airportsAdapter.getData().get(position);

        if (!(entity instanceof AirportEntity)) {
            return;
        }

        openAirportDetail((AirportEntity) entity);
    }


    /**
     * Finishes with RESULT_OK and returns the airport under the "airport" key.
     */
    private void openAirportDetail(AirportEntity item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("airport", item);
        IntentHelper.finishOk(GeteAirportsActivity.this, bundle);
    }

    private void initLabels() {
        searchEdit.setHint(LanguageManager.getString("transport_search_airport_hint"));
        nearbyTitle = LanguageManager.getString("Limousine_SearchAirport_Nearby");
        recentTitle = LanguageManager.getString("Limousine_SearchAirport_RecentlyViewed");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any search still pending when the activity is destroyed.
        cancelSearch();
    }

    private void cancelSearch() {
        if (airportTask != null) {
            airportTask.cancel(true);
        }
    }

    private ClickGuard clickGuard15;
    @Override
    public void onClick(View v) {
        // The guard is created on the first click; when intercept returns true, the click is
        // dropped before any handling.
        if (clickGuard15 == null) {
            clickGuard15 = new ClickGuard();
        }
        if (clickGuard15.intercept(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteAirportsActivity","onClick",new Object[]{v}))) {
            return;
        }
        super.onClick(v);

        if (v.getId() == R.id.view_nearby_airport) {

            // Returns the airport that searchNearbyAirport stored; refreshNearbyView fills the row
            // only when that airport is non-null.
            openAirportDetail(nearbyAirport);
        }

    }
    private GoogleLocationUtil locationUtil;


    private View nearbyView;
    private TextView airportView;
    private TextView cityView;
    private AirportEntity nearbyAirport;
    private String nearbyTitle;
    private String recentTitle;
    @Override
    protected void onStart() {
        super.onStart();

        // Locating restarts each time the screen becomes visible and is stopped again in onStop.
        startLocationUpdates();
    }

    private final GoogleLocationUtil.LocationResultListener locationCallback = new GoogleLocationUtil.LocationResultListener() {
        @Override
        public void onResult(LocationResult locationResult, String longitude, String latitude, String address) {
            // Only a result with a last location is used; that first fix triggers one nearby
            // request and stops updates, so each start makes at most one lookup.
            if (locationResult != null && locationResult.getLastLocation() != null) {

                searchNearbyAirport(locationResult.getLastLocation().getLongitude(), locationResult.getLastLocation().getLatitude());
                stopLocationUpdates();

            }
        }

        @Override
        public void onError(String msg) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        stopLocationUpdates();

    }

    private void startLocationUpdates() {

        // When shouldSkipAllowance returns true, no permission is requested and no locating
        // starts.
        if (AllowanceActivity.shouldSkipAllowance()) {
            return;
        }

        PermissionHelper.fromActivity(this).requestSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.SinglePermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                // If permission is denied, locationUtil and nearbyAirport stay as they were and no
                // nearby request is made.
                if (isGranted) {
                    // A new GoogleLocationUtil is built on every granted request, replacing the
                    // one from an earlier start.
                    locationUtil = new GoogleLocationUtil(GeteAirportsActivity.this);
                    locationUtil.setAutoStop(true);
                    locationUtil.registerCallback(locationCallback);
                    locationUtil.startLocating();
                }
            }
        });
    }
    private void stopLocationUpdates() {
        // locationUtil is null until permission has been granted at least once.
        if(locationUtil != null) {
            locationUtil.stopLocating();
        }
    }
    private void handleInitResult(int flag) {

        // A flag of zero or less fetches the full car airport list behind the loading view; a
        // positive flag only opens the keyboard.
        if (flag <= 0) {
            loadAirports();
        } else {
            showKeyboard();

        }
    }

    private void searchNearbyAirport(double longitude, double latitude) {
        // Coordinates are sent as text by string concatenation, so a longitude of 121.5 is sent as
        // "121.5".
        AirportNearbyUtils.requestNearbyAirports(this, ApiEndpoints.trafficSiteNearby, longitude+"", latitude+"", vehicleType, new AirportNearbyUtils.AirportCallback() {
            @Override
            public void onAirports(AirportEntity airportEntity) {
                nearbyAirport = airportEntity;
                // Errors are ignored, so a failed lookup keeps any earlier nearbyAirport.
                refreshNearbyView();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
    private void showKeyboard() {
        // Posted on searchEdit with a 300 ms delay rather than shown at once.
        searchEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.show(searchEdit);
            }
        }, 300);

    }
    private void refreshNearbyView() {
        if(nearbyAirport == null) {
            return;
        }

        airportView.setText(AppKTXKt.getAirportNameWithIata(nearbyAirport));
        String city = AppKTXKt.getCityCountryText(nearbyAirport);
        cityView.setText(city);
        cityView.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);

        // The row is shown only while the search box is empty, so a late nearby result cannot
        // cover search results.
        if(TextUtils.isEmpty(searchEdit.getText())){
            nearbyView.setVisibility(View.VISIBLE);
        }
    }
    private void loadAirports() {
        loadMaster.showLoading();
        // On success the returned list is not used; the call only switches from loading to content
        // and opens the keyboard, and a failure shows the error state.
        AirportManager.requestCarAirports(GeteAirportsActivity.this, false, new AirportManager.AirportListCallback() {
            @Override
            public void onError() {
                super.onError();
                loadMaster.showError();
            }

            @Override
            public void onSuccess(@Nullable List<? extends AirportEntity> allAirports) {
                loadMaster.showContent();

                showKeyboard();
            }
        });
    }
}
