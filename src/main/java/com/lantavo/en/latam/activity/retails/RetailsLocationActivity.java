/*
 * Lists the retail outlets for a set of retail codes, lets the user narrow them by terminal and
 * gate, and opens a redeem screen for the outlet the user taps. Each load first shows any cached
 * unfiltered response, then requests fresh locations and filter options, and unfiltered results
 * are written back to the cache. The filter choices live in two condition fields: applyFilterData
 * rebuilds them, the dialogs replace them, and buildFilterJson turns them into the request's
 * condition. Tapping an outlet records it and redeems it directly once pendingDiscount is set.
 * Before that, a logged-in user triggers the default-card request first, and a logged-out user is
 * sent to login.
 */
package com.lantavo.en.latam.activity.retails;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.RetailsLocationAdapter;
import com.lantavo.en.latam.manager.ResponseCache;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.ConditionEntity;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.net.entity.RetailFilterEntity;
import com.lantavo.en.latam.net.entity.RetailsLocationEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.en.latam.widget.FilterTagView;
import com.lantavo.en.latam.widget.dialog.DialogGate;
import com.lantavo.intlapp.dpviews.CustomSwipeRefreshLayout;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.appbar.AppBarLayout;

import helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下零售 营业网点列表
 *
 */

public class RetailsLocationActivity extends BaseLatamActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    CustomSwipeRefreshLayout swipeRefreshLayout;
    RetailsLocationAdapter locationAdapter;

    //选中的网点数据
    private RetailsLocationEntity.ListBean selectedLocation;
    /**
     * Header widget that shows the chosen terminal and gate and reports clear and open taps back
     * through its callback.
     */
    FilterTagView filterTagView;
    /**
     * Null until the first filter response arrives; until then the dialogs cannot open.
     */
    private ConditionEntity terminalCondition;
    private ConditionEntity gateCondition;

    /**
     * Taken from the intent's data object, and used both as a request parameter and as the cache
     * key.
     */
    private String retailCodes;
    /**
     * Only the default-card success handler writes this, so once it is true it stays true and
     * later taps go straight to redeeming.
     */
    private boolean pendingDiscount;
    private HomeIndexEntity.InnerData locationData;

    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.create(this);
    }

    @Override
    protected void init() {
        super.init();
        // The activity requires a serializable "data" extra, because its retail codes are read
        // right away.
        locationData = (HomeIndexEntity.InnerData) getIntent().getSerializableExtra("data");
        retailCodes = locationData.getRetailCodes();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_retails_location;
    }

    @Override
    protected void onNetworkRetry() {
        super.onNetworkRetry();
        // Cached locations are shown first, then replaced by fresh data from onRefresh.
        loadCachedLocations();
        onRefresh();
    }

    @Override
    protected void setupStateView() {
        getStateLayout().getPage(R.id.layout_root).show();
    }

    @Override
    protected void loadData() {
        onNetworkRetry();
    }

    @Override
    public void onRefresh() {
        // Locations and filters load in parallel, and fetchFilters is passed false, so a failure
        // shows the unavailable dialog.
        fetchLocations();
        fetchFilters(false);
    }

    @Override
    protected void initViews() {
        setPageName("Shop_Locations");
        //顶部提示
        TextView tipsTv = findViewById(R.id.tv_title_tips);
        tipsTv.setVisibility(View.VISIBLE);
        tipsTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tipsTv.setText(LanguageManager.getString("retails_location_top_message"));

        //列表控件初始化
        recyclerView = findViewById(R.id.recyclerView);
        //通用刷新控件
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationAdapter = new RetailsLocationAdapter(this);
        locationAdapter.setHeaderAndEmpty(true);
        addFilterHeader();
        // The filter header is added before the adapter is attached.
        recyclerView.setAdapter(locationAdapter);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        // As on the retail list, pull-to-refresh is allowed only while the app bar is fully
        // expanded (offset >= 0).
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //判断是否全部展开，不展开，不允许手动刷新
                swipeRefreshLayout.setEnabled(i >= 0);
            }
        });

        //添加item点得监听
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped outlet is stored before either branch runs, because both branches end
                // in fetchDiscountAndRedeem, which reads it.
                selectedLocation = (RetailsLocationEntity.ListBean) adapter.getData().get(position);
                if (pendingDiscount) {
                    fetchDiscountAndRedeem();
                } else {
                    fetchDiscountWithLogin();
                }
            }
        });

    }

    private void addFilterHeader() {
        View filterView = getLayoutInflater().inflate(R.layout.layout_retails_location_header, recyclerView, false);
        filterTagView = filterView.findViewById(R.id.filter_tag_view);
        // Lets the tag view offer clear buttons for both the gate and the terminal filter.
        filterTagView.setGateClearEnable(true);
        filterTagView.setFilterClearEnable(true);
        locationAdapter.addHeaderView(filterView);

        filterTagView.setOnClickCallback(new FilterTagView.FilterTagCallback() {
            @Override
            public void onGateClear() {
                // Clearing drops only this filter's selection, then reloads the list with whatever
                // terminal selection remains.
                gateCondition.setSelectValue(null);
                filterTagView.setGateValue(null);
                fetchLocations();
            }

            @Override
            public void onFilterClear() {
                terminalCondition.setSelectValue(null);
                filterTagView.setFilterValue(null);
                fetchLocations();
            }

            @Override
            public void onFilterClick() {
                // Passing true means that if the options have not loaded yet, the tap fetches them
                // instead of showing nothing.
                showTerminalDialog(true);
            }

            @Override
            public void onGateClick() {
                showGateDialog(true);
            }

        });
    }

    /**
     * 获取折扣信息
     */
    private void fetchDiscountWithLogin() {
        // Logged-in users first hit the default-card endpoint; the redeem request follows only if
        // that call succeeds.
        if (LoginUtils.isLoggedIn()) {
            DownloadRequests.post(new RequestParams(ApiEndpoints.retailDragonCardDefault), new LacHttpCallback<String>(this) {
                @Override
                public void onSuccess(String result) {
                    // Set before redeeming, so any later tap skips this request.
                    pendingDiscount = true;
                    fetchDiscountAndRedeem();
                }

                @Override
                public void handleFailure(Throwable error, boolean isSystemError) {
                    super.handleFailure(error, isSystemError);
                    // On failure, a network error dialog is shown in addition to the base failure
                    // handling.
                    showNetErrorDialog();
                }
            });
        } else {
            LoginUtils.goToLogin(this);
        }
    }

    private void loadCachedLocations() {
        // A null or empty cache entry is skipped, leaving the list as it is until the network
        // response arrives.
        String cached = ResponseCache.loadRetailLocations(retailCodes);
        if (!TextUtils.isEmpty(cached)) {
            applyLocations(cached);
        }
    }

    private void fetchFilters(boolean isClick) {
        RequestParams params = new RequestParams(ApiEndpoints.retailTerminals);
        params.putParam("codes", retailCodes);
        // isClick goes to the callback and also decides below whether a failure shows the
        // unavailable dialog; that dialog appears only for the automatic load.
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<RetailFilterEntity>>(activity, isClick) {
            @Override
            public void onSuccess(BaseResponseEntity<RetailFilterEntity> response) {
                applyFilterData(response);
            }

            @Override
            public void handleFailure(Throwable error, boolean isSystemError) {
                super.handleFailure(error, isSystemError);
                if (!isClick) {
                    UIHelper.showUnavailableDialog(getSupportFragmentManager());
                }
            }
        });
    }

    private void fetchLocations() {
        // The same spinner handling as the retail list: it is turned on unless a swipe already did
        // so, and onFinished turns it off.
        if (!swipeRefreshLayout.isRefreshing()) {
            ViewUtils.setRefreshing(swipeRefreshLayout, true);
        }
        RequestParams params = new RequestParams(ApiEndpoints.retailFindByCodes);
        // Parameters are encoded because the condition value is a JSON string.
        params.setEncodeParams(true);
        boolean isFilter = false;
        // An empty string means no filter is set, so no condition parameter is sent and the
        // response can be cached.
        String condition = buildFilterJson();
        if (!TextUtils.isEmpty(condition)) {
            params.putParam("condition", condition);
            isFilter = true;
        }

        params.putParam("retailCodes", retailCodes);
        // Copied into a variable that is never reassigned so the anonymous callback can read it.
        boolean filtered = isFilter;
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onBusinessError(String code, String message) {
                super.onBusinessError(code, message);
            }

            @Override
            public void onSuccess(String result) {
                applyLocations(result);
                //过滤不缓存
                if (!filtered) {
                    ResponseCache.saveRetailLocations(retailCodes, result);
                }
            }

            @Override
            public void handleFailure(Throwable error, boolean isSystemError) {
                super.handleFailure(error, isSystemError);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                ViewUtils.setRefreshing(swipeRefreshLayout, false);
            }
        });
    }

    private String buildFilterJson() {
        JSONObject filterObject = new JSONObject();

        // Each selected filter becomes a one-element array. With terminal "T2" and gate "12"
        // selected, the result holds Terminal ["T2"] and Gate ["12"].
        if (terminalCondition != null && !TextUtils.isEmpty(terminalCondition.getSelectValue())) {
            JSONArray array = new JSONArray();
            array.add(terminalCondition.getSelectValue());
            filterObject.put("Terminal", array);
        }


        if (gateCondition != null && !TextUtils.isEmpty(gateCondition.getSelectValue())) {
            JSONArray array = new JSONArray();
            array.add(gateCondition.getSelectValue());
            filterObject.put("Gate", array);
        }

        // When neither filter is selected, the empty string tells fetchLocations to leave out the
        // condition parameter.
        if (filterObject.size() == 0) {
            return "";
        }

        return filterObject.toString();
    }

    private void fetchDiscountAndRedeem() {
        // Does nothing when no outlet has been tapped yet.
        if (selectedLocation != null) {
            RequestParams params = new RequestParams(ApiEndpoints.restaurantRedeemDiscount);
            params.putParam("code", selectedLocation.getCode());
            DownloadRequests.post(params, new LacHttpCallback2<DiscountEntity>(this) {
                @Override
                public void onSuccess(DiscountEntity entity) {
                    DiscountEntity.DataBean data = entity.getData();
                    // A response without data shows the server error dialog; otherwise the retail
                    // data, the chosen outlet and the discount go to the redeem screen.
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("arg_retaildata", locationData);
                        bundle.putSerializable("arg_locationdata", selectedLocation);
                        bundle.putParcelable("discount", data);
                        IntentHelper.openActivityWithBundle(RetailsLocationActivity.this, RetailsRedeemActivity.class, bundle);
                    } else {
                        UIHelper.showServerErrorDialog(getSupportFragmentManager());
                    }
                }
            });
        }
    }

    private void applyLocations(String result) {
        RetailsLocationEntity retailsResponse = JSONObject.parseObject(result, RetailsLocationEntity.class);
        // The empty view is created once, on the first result, so an empty list shows it from then
        // on.
        if (locationAdapter.getEmptyView() == null) {
            locationAdapter.setEmptyView(new EmptyView(this));
        }
        locationAdapter.setNewData(retailsResponse.getList());
    }

    private void showTerminalDialog(boolean isClick) {
        // The dialog opens only after the options have loaded. When a tap finds none, the options
        // are fetched, and the user has to tap again to open the dialog.
        if (terminalCondition != null) {
            DialogGate.newInstance().setCondition(terminalCondition)
                    .setListener(new DialogGate.GateSelectListener() {
                        @Override
                        public void onSelected(ConditionEntity condition) {
                            // The condition returned by the dialog replaces the stored one, and
                            // the tag and the list are then refreshed to match it.
                            terminalCondition = condition;
                            String showValue = condition.getSelectValue();
                            filterTagView.setFilterValue(showValue);
                            fetchLocations();
                        }
                    }).show(getSupportFragmentManager(), DialogGate.class.getSimpleName());
        } else {
            if (isClick) {
                fetchFilters(isClick);
            }
        }

    }

    private void showGateDialog(boolean isClick) {
        // Mirrors the terminal dialog, for the gate condition.
        if (gateCondition != null) {
            DialogGate.newInstance().setCondition(gateCondition)
                    .setListener(new DialogGate.GateSelectListener() {
                        @Override
                        public void onSelected(ConditionEntity condition) {
                            gateCondition = condition;
                            filterTagView.setGateValue(condition.getSelectValue());
                            fetchLocations();
                        }
                    }).show(getSupportFragmentManager(), DialogGate.class.getSimpleName());
        } else {
            if (isClick) {
                fetchFilters(isClick);
            }
        }
    }

    /**
     * Both conditions are rebuilt on every response, keeping previously selected values.
     * The terminal list is always non-null and holds each item's "terminal" field. The gate list
     * stays unset when data is null.
     */
    private void applyFilterData(BaseResponseEntity<RetailFilterEntity> response) {
        RetailFilterEntity data = response.getData();
        // Selections are read before the fields are replaced, so they survive the rebuild: a
        // selected gate "12" is kept even when the new gate list lacks it.
        String gateSelected = gateCondition != null ? gateCondition.getSelectValue() : null;
        String terminalSelected = terminalCondition != null ? terminalCondition.getSelectValue() : null;

        gateCondition = new ConditionEntity();
        gateCondition.setSelectValue(gateSelected);
        if (data != null) {
            gateCondition.setValueList(data.getGates());
        }

        terminalCondition = new ConditionEntity();
        // A fresh empty list is set first, so the terminal options are never null, even when data
        // is missing.
        terminalCondition.setValueList(new ArrayList<String>());
        terminalCondition.setSelectValue(terminalSelected);
        if (data != null) {
            List<JSONObject> terminals = data.getTerminals();
            if (!CollectionUtils2.isEmptyCollection(terminals)) {
                for (JSONObject jsonObject : terminals) {
                    // Each terminal object contributes its "terminal" string; for example,
                    // [{"terminal":"T1"},{"terminal":"T2"}] gives the options T1 and T2.
                    terminalCondition.getValueList().add(jsonObject.getString("terminal"));
                }
            }

        }
    }
}
