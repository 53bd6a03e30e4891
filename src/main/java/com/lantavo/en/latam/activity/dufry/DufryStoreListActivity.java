/*
 * Lists stores at the airport given by the iataCode intent extra, with a header tag for filtering
 * by terminal and a bar for using or joining the membership. A refresh loads the store list and
 * the terminal choices. Tapping the filter tag opens a dialog over those choices, or fetches them
 * first when none are stored. Picking or clearing a terminal reloads the list with that filter,
 * and each resume re-fetches membership status to relabel the bar.
 */
package com.lantavo.en.latam.activity.dufry;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.DufryListAdapter;
import com.lantavo.en.latam.net.entity.ConditionEntity;
import com.lantavo.en.latam.net.entity.DufryExistEntity;
import com.lantavo.en.latam.net.entity.DufryListEntity;
import com.lantavo.en.latam.ui.EmptyStoreView;
import com.lantavo.en.latam.ui.FilterTagView;
import com.lantavo.en.latam.ui.dialog.FilterDialog;
import com.lantavo.en.latam.utils.LoginHelper;
import com.lantavo.intlapp.dpviews.CustomSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import api.ApiUrls;

import trace.MethodTrace;

import locale.LocaleStrings;

import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

import callback.JsonCallback;

import helper.ViewUtils;

import guard.ClickGuard;

public class DufryStoreListActivity extends BaseLatamActivity implements SwipeRefreshLayout.OnRefreshListener {
    
    RecyclerView recyclerView;
    CustomSwipeRefreshLayout refreshLayout;

    ViewGroup useLayout;
    TextView useText;

    /**
     * The airport code from the intent, sent with both the terminals request and the stores
     * request.
     */
    String iataCode;
    /**
     * The selected terminal filter: null until one is chosen and empty after clearing. It is sent
     * as the terminal parameter of the stores request.
     */
    String terminal;

    DufryExistEntity existEntity;
    FilterTagView filterTagView;
    DufryListAdapter adapter;

    /**
     * Holds the terminal choices and the current selection. It stays null until the first
     * terminals reply is parsed, and the filter dialog opens only once it exists.
     */
    private ConditionEntity condition;

    /**
     * The show flag serves twice: as the callback's second argument, and as the flag that tells
     * parseCondition to open the dialog after parsing.
     */
    private void loadStoreCondition(final boolean show) {
        RequestParams params = new RequestParams(ApiUrls.DUFRY_TERMINALS);
        params.addParam("iataCode", iataCode);
        HttpClient.request(params, new JsonCallback<String>(this, show) {
            @Override
            public void onSuccess(String s) {
                parseCondition(s, show);
            }
        });
    }

    private void openLoginForUse() {
        LoginHelper.startLoginForResult(this, 456);
    }

    /**
     * The value is either a terminal chosen in the dialog or null from the clear action. Empty or
     * null clears both the terminal and the condition's selection; in every case the tag shows the
     * value and the list reloads.
     */
    private void setTerminalFilter(String iataCode) {
        if (TextUtils.isEmpty(iataCode)) {
            terminal = "";
            condition.setSelectValue(null);
        } else {
            terminal = iataCode;
        }
        filterTagView.setFilterValue(iataCode);
        loadStores();
    }

    private void showTerminalFilter(boolean first) {
        if (condition != null) {
            FilterDialog.newInstance()
                    .setCondition(condition)
                    .setOnSelectListener(new FilterDialog.OnSelectListener() {
                        @Override
                        public void onSelect(ConditionEntity entity) {
                            // The entity returned by the dialog replaces the stored condition, so
                            // its selection is kept for the next open.
                            condition = entity;
                            setTerminalFilter(condition.getSelectValue());
                        }
                    })
                    .show(getSupportFragmentManager(), FilterDialog.class.getSimpleName());
        } else {
            // Every caller shown passes true, so a tap with no stored choices fetches them and
            // reopens the dialog through parseCondition.
            if (first) {
                loadStoreCondition(true);
            }
        }
    }

    /**
     * Reads data.terminal as a JSON string array into a new condition, replacing the old condition
     * and its selection. For example, {"data":{"terminal":["T1","T2"]}} gives two choices.
     */
    private void parseCondition(String response, boolean first) {
        JSONObject jsonObject = JSON.parseObject(response);
        condition = new ConditionEntity();
        condition.setValueList(JSON.parseArray(jsonObject.getJSONObject("data").getString("terminal"), String.class));
        // A fetch started by a tap on the filter opens the dialog once the choices exist; a fetch
        // started by a refresh only stores them.
        if (first) {
            showTerminalFilter(true);
        }
    }

    private void addFilterHeader() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_dufry_store_list_header, recyclerView, false);
        filterTagView = headerView.findViewById(R.id.filter_tag_view);
        // The gate part of the tag is hidden and its callbacks are left empty; only the filter
        // part and its clear action do anything.
        filterTagView.setGateVisible(false);
        filterTagView.setFilterClearEnable(true);
        adapter.addHeaderView(headerView);
        filterTagView.setOnClickCallback(new FilterTagView.FilterTagClickCallback() {
            @Override
            public void onGateClearClick() {

            }

            @Override
            public void onFilterClearClick() {
                // Clearing passes null, which takes the empty branch of setTerminalFilter.
                setTerminalFilter(null);
            }

            @Override
            public void onGateLayoutClick() {

            }

            @Override
            public void onFilterLayoutClick() {
                showTerminalFilter(true);
            }
        });
    }

    private void showExistStatus(String response) {
        // The status bar is hidden until the first successful reply. It shows the use label for
        // existing members and the join label otherwise.
        existEntity = JSON.parseObject(response, DufryExistEntity.class);
        useLayout.setVisibility(View.VISIBLE);
        useText.setText(LocaleStrings.getString(existEntity.isExist() ? "use_red_membership" : "join_red_membership"));
    }

    private void showStores(String response) {
        DufryListEntity listEntity = JSON.parseObject(response, DufryListEntity.class);
        // The first empty response clears the data and installs EmptyStoreView. After that,
        // every response, empty or not, goes to setNewData.
        if (adapter.getEmptyView() != null || (listEntity.getStoresList() != null && listEntity.getStoresList().size() != 0)) {
            adapter.setNewData(listEntity.getStoresList());
        } else {
            adapter.setNewData(listEntity.getStoresList());
            adapter.setEmptyView(new EmptyStoreView(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dufry_store_list;
    }

    @Override
    protected void setupStatusBar() {
        immersionBar().titleBar(R.id.layout_root)
                .init();
    }

    @Override
    protected void initView() {
        setTitleByKey("tab_dufry");
        useLayout = (ViewGroup) findViewAndBindClick(R.id.layout_use, true);
        useText = findViewById(R.id.tv_use);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before addFilterHeader, which adds its header view to it.
        adapter = new DufryListAdapter(R.layout.item_retail_dufry2);
        adapter.setHeaderAndEmpty(true);
        addFilterHeader();
        recyclerView.setAdapter(adapter);

        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0);
                // any collapse gives a negative offset and disables it.
                refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first load goes through the same path as a swipe refresh.
        onRefresh();
    }

    private void loadExistStatus() {
        RequestParams params = new RequestParams(ApiUrls.DUFRY_EXIST);
        HttpClient.request(params, new JsonCallback<String>(this, false) {
            @Override
            public void onSuccess(String s) {
                showExistStatus(s);
            }
        });
    }

    private void loadStores() {
        // A swipe already shows the indicator; for the first load and for filter changes it is
        // switched on here.
        if (!refreshLayout.isRefreshing()) {
            ViewUtils.setRefreshing(refreshLayout, true);
        }
        RequestParams params = new RequestParams(ApiUrls.DUFRY_STORES);
        params.addParam("iataCode", iataCode);
        params.addParam("terminal", terminal);
        HttpClient.request(params, new JsonCallback<String>(this, false) {
            @Override
            public void onSuccess(String s) {
                showStores(s);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The indicator is cleared in onFinished rather than in onSuccess.
                ViewUtils.setRefreshing(refreshLayout, false);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        iataCode = getIntent().getStringExtra("iataCode");
    }

    @Override
    public void onRefresh() {
        loadStores();
        // Choices are fetched with false, so a refresh updates them without opening the dialog.
        // Parsing replaces the condition and its selection, but the terminal field keeps filtering
        // the list.
        loadStoreCondition(false);
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace args = MethodTrace.of("com/lantavo/en/latam/activity/dufry/DufryStoreListActivity", "onClick", new Object[]{v});
        if (!clickGuard.isRepeated(args)) {
            super.onClick(v);
            int here = v.getId();
            if (here == R.id.layout_use) {
                // Both labels lead to login; the status text does not change the action.
                openLoginForUse();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Membership status is re-fetched on every resume, including the return from login, so the
        // bar label is updated each time.
        loadExistStatus();
    }
}
