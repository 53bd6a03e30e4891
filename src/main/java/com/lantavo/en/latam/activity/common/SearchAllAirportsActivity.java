/*
 * Lets the user pick an airport and returns it to the caller as the "airport" extra under request
 * code 448. loadData runs an AirportTask of type "query_all" from a thread-pool task. Its results
 * are cached in airports and shown, and if it reports size 0 the full list is requested through
 * AirportManager instead, with loadMaster switching between loading, content and error states.
 * Each text change cancels the last task and then either shows the cached list for an empty term
 * or starts a "search" task, whose results replace the list. Tapping a row finishes the screen
 * with that airport.
 */
package com.lantavo.en.latam.activity.common;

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
import androidx.fragment.app.FragmentActivity;

import logging.Logger;
import localization.LanguageManager2;
import helper.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.AirportsAdapterV2;
import com.lantavo.en.latam.asynctask.AirportTask;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchAllAirportsActivity extends BaseLatamActivity implements TextWatcher,
        BaseQuickAdapter.OnItemClickListener, AirportTask.AirportTaskListener {
    private EditText searchEditText;
    private AirportsAdapterV2 adapter;
    private TextView emptyView;
    private Drawable clearIcon;
    private Drawable searchIcon;
    /**
     * Full list from the "query_all" task or the AirportManager request, shown again whenever the
     * search term becomes empty; null until one of them delivers.
     */
    private List<AirportEntity> airports;
    /**
     * Last task started, kept so cancelAirportTask can stop it before a new search and on destroy.
     */
    private AirportTask airportTask;
    /**
     * True from loadData until the pool task begins; while it is true, onBackPressed ignores back.
     */
    private boolean querying;

    public static void start(Fragment fragment, PermissionHelper.ActivityResultCallback callback) {
        Class<?> activity = SearchAllAirportsActivity.class;
        IntentHelper.startFragmentForResult(fragment, activity, 448,
                callback);
    }

    /** Started from an activity (the older flight search). */
    public static void start(FragmentActivity activity, ActivityResultHelper.ActivityResultCallback callback) {
        ActivityNavigator.startForResult(activity, SearchAllAirportsActivity.class, 448, callback);
    }

    /**
     * Gives the picked airport only for request code 448 with RESULT_OK and non-null data; any
     * other combination, such as a cancelled pick, gives null.
     */
    public static AirportEntity getAirportResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 448
                && resultCode == RESULT_OK
                && data != null) {
            return (AirportEntity) data.getSerializableExtra("airport");
        }
        return null;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_all_airports;
    }

    @Override
    protected void initViews() {
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        clearIcon = ContextCompat.getDrawable(this, R.drawable.icon_edit_clear);
        searchIcon = ContextCompat.getDrawable(this, R.drawable.icon_search_grey);

        searchEditText = findViewById(R.id.et_search);
        searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, null, null, null);

        findViewById(R.id.cl_title_text).setBackgroundResource(
                R.drawable.bg_full_grey_r29_0);
        titleView.setText(LanguageManager2.getString("transport_select_airport"));
        titleView.setTextSize(22);
        searchEditText.addTextChangedListener(this);
        // The listener's callback clears the field; afterTextChanged then sees an empty term,
        // restores the cached list and drops the clear icon.
        searchEditText.setOnTouchListener(new OnCompoundDrawableTouchListener(searchEditText, 195,
                index -> searchEditText.setText("")));

        RecyclerView recyclerView = findViewById(R.id.rv_airports);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int itemHorizontalSpace = ViewUtils.dp2px(this, 10);
        int paddingTop = ViewUtils.dp2px(this, 15);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                // Only the row at layout position 0 gets the 15dp top space, so the gap appears
                // once above the list; every row gets 10dp on both sides.
                int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (viewLayoutPosition == 0) {
                    outRect.top = paddingTop;
                }
                outRect.left = outRect.right = itemHorizontalSpace;
            }
        });
        adapter = new AirportsAdapterV2();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        searchEditText.setHint(LanguageManager2.getString("transport_search_airport_hint"));
        emptyView = findViewById(R.id.tv_no_item);
    }

    private void enableSearchInput() {
        // Switches loadMaster from loading to the content view and hides the keyboard; called once
        // a usable full list is available.
        loadMaster.showContent();
        searchEditText.setEnabled(true); // 加载完了才可以输入
        KeyboardUtils.hide(searchEditText);
    }

    private void updateAirportList(List<AirportEntity> airports) {
        // An empty result only shows the empty view and leaves the adapter data as it is, so
        // callers clear the adapter first when old rows must go.
        if (!CollectionUtils2.isEmptyCollection(airports)) {
            emptyView.setVisibility(View.GONE);
            adapter.replaceData(airports);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The previous task is cancelled and the list cleared on every change, so rows for an
        // older term are not left showing while the new search runs.
        cancelAirportTask();
        emptyView.setVisibility(View.GONE);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        // Trimmed, so a term of only spaces such as "  " counts as empty: the cached full list
        // comes back and no clear icon is shown.
        String term = s.toString().trim();
        Drawable end = null;
        if (TextUtils.isEmpty(term)) {
            updateAirportList(airports);
        } else {
            end = clearIcon;
            // A non-empty term gets the clear icon as the end drawable and a "search" task that
            // receives the term as its argument; its results arrive in onAirportsLoaded.
            airportTask = new AirportTask("all", null, "search", "1",
                    this);
            airportTask.execute(term);
        }
        searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, null, end, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, not the callback parameter; position indexes whatever is
        // currently shown, either search results or the full list.
        AirportEntity airportEntity = this.adapter.getData().get(position);
        Bundle extras = new Bundle();
        extras.putSerializable("airport", airportEntity);
        IntentHelper.finishOk(this, extras);
    }

    /**
     * With size above 0 the local result is enough and input is enabled; with 0 the full list is
     * fetched through AirportManager instead.
     */
    private void onAirportsLoaded(int size) {
        if (size > 0) {
            enableSearchInput();
        } else {
            loadAllAirports();
        }
    }

    @Override
    public void onAirportsLoaded(List<AirportEntity> airports, String term, String type,
            int size) {
        // "query_all" results also become the cached full list and decide through their size
        // whether a network load is needed; any other type is a search result and is only
        // displayed.
        if ("query_all".equals(type)) {
            this.airports = airports;
            updateAirportList(airports);
            onAirportsLoaded(size);
        } else {
            updateAirportList(airports);
        }
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        // Retry always goes to AirportManager, not back to the local "query_all" task.
        loadAllAirports();
    }

    private void loadAllAirports() {
        AirportManager.requestAllAirports(new AirportManager.AllAirportsListener() {

            @Override
            public void onSuccess(@Nullable List<? extends AirportEntity> airports) {
                Logger.info("更新全量机场成功: ");
                // Copied into a new ArrayList so the List<? extends AirportEntity> can be stored
                // as List<AirportEntity>; null stays null.
                List<AirportEntity> airportList = airports != null ? new ArrayList<>(airports) : null;
                SearchAllAirportsActivity.this.airports = airportList;
                updateAirportList(airportList);
                enableSearchInput();
            }

            @Override
            public void onStart() {
                loadMaster.showLoading();
            }

            @Override
            public boolean onFailure(@Nullable ErrorEntity errorEntity,
                    @Nullable BaseResponseEntity<?> response) {
                loadMaster.showError();
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadMaster.showLoading();
        // querying is set here on the main thread and cleared as the first step of the pool task,
        // which then creates and runs the "query_all" task with no argument.
        querying = true;
        ThreadPoolHelper.submitTask(() -> {
            querying = false;
            airportTask = new AirportTask("all", null, "query_all", "1",
                    this);
            airportTask.execute();
        });
    }

    private void cancelAirportTask() {
        // Only the task held in airportTask is cancelled; a null field means no task has been
        // started yet.
        if (airportTask != null) {
            airportTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAirportTask();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the initial query is being started
        if (!querying) {
            super.onBackPressed();
        }
    }
}
