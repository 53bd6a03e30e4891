/*
 * Shows airports filtered by typed text and finishes with the tapped AirportEntity under
 * "airport". initData shows the loading view and submits a job to ThreadPoolHelper that starts an
 * "init" AirportSearchTask. The init result is cached in allAirports and also shown unless text
 * has already been typed. Each text change cancels the current search task and clears the adapter.
 * An empty keyword then redisplays the cached list; any other keyword starts a "search" task. Back
 * presses are ignored while initInProgress is true.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.GeteAirportsAdapter;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.ThreadPoolHelper;

import app.async.AirportSearchTask;
import app.locale.LanguageManager;

import java.util.List;

/**
 * 顯示dg limo car 機場列表
 */
public class GeteAvailableAirportsActivity extends BaseLatamActivity implements TextWatcher, AirportSearchTask.Listener, BaseQuickAdapter.OnItemClickListener {

    private EditText searchEdit;

    private AirportSearchTask searchTask;
    /**
     * volatile because it is written from the pool thread and read in onDestroy on the main
     * thread.
     */
    private volatile AirportSearchTask initTask;
    private GeteAirportsAdapter airportsAdapter;

    private TextView emptyView;

    /**
     * Stays null until the init result arrives; clearing the search box before then calls
     * showAirports(null), which shows the empty label.
     */
    private List<AirportEntity> allAirports;
    /**
     * Set true in initData and cleared once the pooled job starts, which decides whether
     * onBackPressed is ignored.
     */
    private boolean initInProgress;

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        loadMaster.showLoading();
        initInProgress = true;
        ThreadPoolHelper.submitTask(new Runnable() {
            @Override
            public void run() {
                // Cleared when the pool job begins, before the init task is created or executed.
                initInProgress = false;
                AirportSearchTask task = new AirportSearchTask("init", GeteAvailableAirportsActivity.this);
                initTask = task;
                task.execute();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_available_airports;
    }

    @Override
    protected void initView() {
        // A close icon replaces the usual back icon.
        backButton.setImageResource(R.drawable.btn_close_white);

        searchEdit = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_no_item);

        titleView.setText(LanguageManager.getString("transport_select_airport"));
        searchEdit.setHint(LanguageManager.getString("transport_enter_loc"));


        searchEdit.addTextChangedListener(this);

        RecyclerView airportsView = findViewById(R.id.rv_airports);
        airportsView.setLayoutManager(new LinearLayoutManager(this));

        airportsView.setAdapter(airportsAdapter = new GeteAirportsAdapter());
        airportsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        cancelSearch();
        // The adapter is emptied before either branch, so an empty result leaves an empty list
        // behind the empty label.
        airportsAdapter.getData().clear();
        airportsAdapter.notifyDataSetChanged();
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showAirports(allAirports);
        } else {
            // Each non-empty keyword gets its own task, stored so the next keystroke can cancel
            // it.
            searchTask = new AirportSearchTask("search", GeteAvailableAirportsActivity.this);
            searchTask.execute(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only an "init" result hides loading and replaces the cached list. A search result always goes
     * to the list; an init result does only while the search field is empty.
     */
    @Override
    public void onAirportsLoaded(List<AirportEntity> airportList, String requestType) {
        if ("init".equals(requestType)) {
            loadMaster.showContent();
            allAirports = airportList;
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                return;
            }
        }
        showAirports(airportList);
    }

    @Override
    public void onBackPressed() {
        if (initInProgress) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the last list passed to
        // replaceData.
        AirportEntity airport = airportsAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("airport", airport);
        IntentHelper.finishOk(GeteAvailableAirportsActivity.this, bundle);
    }

    private void showAirports(List<AirportEntity> airports) {
        // For a null or empty list the adapter is not touched and only the empty label is shown; a
        // non-empty list replaces the adapter data and hides the label.
        if (!CollectionUtils2.isEmptyCollection(airports)) {
            emptyView.setVisibility(View.GONE);
            airportsAdapter.replaceData(airports);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelSearch();
        // The volatile field is copied once, so the null check and the cancel use the same task
        // reference.
        AirportSearchTask task = initTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    private void cancelSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }
}
