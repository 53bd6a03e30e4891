/*
 * Lets the user pick an airport and returns it to the caller. loadData starts an AirportTask that
 * queries all airports, and onAirportsLoaded keeps that list in allAirports. When the task reports
 * no recorded airports, the full list is downloaded through AirportManager; otherwise search is
 * turned on. Each text change cancels the running task and either restores the full list or starts
 * a keyword search. A tapped airport is returned with RESULT_OK under the key airport, which
 * getResultAirport reads back for request code 448, the code startPickAirport uses.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Intent;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.AirportsAdapterV2;
import com.lantavo.en.latam.asynctask.AirportTask;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.lantavo.intlapp.utils.AirportSelectUtils;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.ThreadUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import helper.ViewUtils;
import app.locale.LanguageManager;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose:选择机场页
 */
public class GeteSearchAirportsActivity extends BaseLatamActivity implements TextWatcher,
        BaseQuickAdapter.OnItemClickListener, AirportTask.AirportTaskListener {
    private EditText etSearch;
    private AirportTask airportTask;
    private AirportsAdapterV2 adapter;
    /**
     * End icon shown only while the search box holds a keyword; tapping it clears the text.
     */
    private Drawable clearDrawable;
    /**
     * Full list from the query_all task or the download; shown again whenever the keyword becomes
     * empty.
     */
    private List<AirportEntity> allAirports;
    private TextView tvNoItem;
    /**
     * True from the start of loadData until the background runnable runs; back presses are ignored
     * in that window.
     */
    private boolean loadingAirports;
    private Drawable searchDrawable;

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancelling first keeps an older search from running on after a newer keyword.
        cancelTask();
        tvNoItem.setVisibility(View.GONE);
        // The list is cleared at once, so while a search runs the screen shows no rows and no
        // empty message.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        Drawable drawableEnd = null;
        String keyword = s.toString().trim();
        // An empty or whitespace-only keyword shows allAirports again, or the empty message if
        // that is null or empty.
        if (TextUtils.isEmpty(keyword))
            showAirports(allAirports);
        else {
            drawableEnd = clearDrawable;
            // The trimmed keyword is passed to execute; the task reports back through
            // onAirportsLoaded.
            airportTask = new AirportTask("all", null, "search", "1", this);
            airportTask.execute(keyword);
        }
        // The search icon always stays at the start; the clear icon is set only when a keyword is
        // present.
        etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(searchDrawable, null, drawableEnd, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_search_airports;
    }

    @Override
    public void onAirportsLoaded(List<AirportEntity> airports, String entry, String action, int max) {
        // Only a query_all result replaces allAirports and decides between turning on search and
        // downloading; any other action only updates the displayed list.
        if ("query_all".equals(action)) {
            allAirports = airports;
            showAirports(airports);
            handleQueryResult(max);//查询或第一次查询全量
        } else {
            showAirports(airports);
        }
    }

    @Override
    public void onBackPressed() {
        if (!loadingAirports) super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending task once the screen is destroyed.
        cancelTask();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<AirportEntity> airports = this.adapter.getData();
        // position indexes the adapter's current data, so the returned airport is the one shown in
        // that row.
        AirportEntity airport = airports.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("airport", airport);
        IntentHelper.finishOk(this, bundle);
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadAllAirports();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadMaster.showLoading();
        // Set before the task is submitted; cleared inside the runnable just before the query task
        // is created.
        loadingAirports = true;
        ThreadUtils.submitTask(new Runnable() {
            @Override
            public void run() {
                loadingAirports = false;
                airportTask = new AirportTask("all", null, "query_all", "1", GeteSearchAirportsActivity.this);
                airportTask.execute();
            }
        });
    }

    @Override
    protected void initViews() {
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        clearDrawable = ContextCompat.getDrawable(this, R.drawable.icon_edit_clear);
        Drawable drawableStart = ContextCompat.getDrawable(this, R.drawable.icon_search_grey);
        searchDrawable = drawableStart;
        etSearch = findViewById(R.id.et_search);
        etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null);
        View contentView = findViewById(R.id.cl_title_text);
        contentView.setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        titleView.setText(LanguageManager.getString("transport_select_airport"));
        titleView.setTextSize(22);
        etSearch.addTextChangedListener(this);
        // Taps on the compound drawable clear the text, which reruns afterTextChanged with an
        // empty keyword.
        etSearch.setOnTouchListener(new OnCompoundDrawableTouchListener(etSearch, 195,
                new OnCompoundDrawableTouchListener.DrawableClickListener() {
                    @Override
                    public void onDrawableClick(int gravity) {
                        etSearch.setText("");
                    }
                }));

        RecyclerView rvAirports = findViewById(R.id.rv_airports);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAirports.setLayoutManager(layoutManager);

        int horizontalMargin = ViewUtils.dpToPx(this, 10);
        int topMargin = ViewUtils.dpToPx(this, 15);
        rvAirports.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int pos = lp.getViewLayoutPosition();
                // Only the first row gets the 15dp top gap; every row gets 10dp on the left and
                // right.
                if (pos == 0) outRect.top = topMargin;
                outRect.left = outRect.right = horizontalMargin;
            }
        });

        adapter = new AirportsAdapterV2();
        adapter.setOnItemClickListener(this);
        rvAirports.setAdapter(adapter);
        etSearch.setHint(LanguageManager.getString("transport_search_airport_hint"));
        tvNoItem = findViewById(R.id.tv_no_item);
    }


    private void cancelTask() {
        // cancel(true) is called with the interrupt flag set; a null task, before the first load,
        // is skipped.
        if (airportTask != null) airportTask.cancel(true);
    }

    public static AirportEntity getResultAirport(int requestCode, int resultCode, Intent data) {
        // Returns the airport only for request code 448 with RESULT_OK and non-null data; anything
        // else gives null.
        if (requestCode == 448 && resultCode == RESULT_OK && data != null) {
            return (AirportEntity) data.getSerializableExtra("airport");
        }
        return null;
    }

    private void enableSearch() {
        loadMaster.hideLoading();
        etSearch.setEnabled(true);
        // Hides the loading view, turns on the search box and hides the keyboard, in that order.
        KeyboardUtils.hideKeyboard(etSearch);
    }

    private void showAirports(List<AirportEntity> airports) {
        // A null or empty list shows the empty message and leaves the adapter's rows unchanged.
        if (!CollectionUtils2.isEmptyCollection(airports)) {
            tvNoItem.setVisibility(View.GONE);
            adapter.replaceData(airports);
        } else tvNoItem.setVisibility(View.VISIBLE);
    }

    public static void startPickAirport(Fragment mFragment, com.lantavo.intlapp.utils.PermissionHelper.ActivityResultCallback callback) {
        IntentHelper.startFragmentForResult(mFragment, GeteSearchAirportsActivity.class, 448, callback);
    }

    /**
     * 同时查询是否有已记录的信息和更新全量机场信息
     *
     * @param max 已记录的信息总数
     */
    private void handleQueryResult(int max) {
        // Example: if the query reports 120 recorded airports, search is turned on straight away;
        // if it reports 0, the full list is downloaded.
        if (max > 0) enableSearch();
        else loadAllAirports();
    }

    private void loadAllAirports() {
        AirportManager.requestAllAirports(new AirportManager.AllAirportsListener() {
            @Override
            public void onStart() {
                // Shows the loading view again while the download runs.
                loadMaster.showLoading();
            }

            @Override
            public boolean onFailure(@Nullable ErrorEntity error, @Nullable BaseResponseEntity<?> response) {
                loadMaster.showError();
                // Shows the error view; onRetry then calls loadAllAirports again.
                return false;
            }

            @Override
            public void onSuccess(@Nullable List<? extends AirportEntity> data) {
                Logger.info("更新全量机场成功: ");
                List<AirportEntity> airports = null;
                // The downloaded list is copied into a new ArrayList; null data leaves allAirports
                // null, so the empty message shows.
                if (data != null) airports = new ArrayList<>(data);
                allAirports = airports;
                showAirports(airports);
                enableSearch();
            }
        });
    }
}
