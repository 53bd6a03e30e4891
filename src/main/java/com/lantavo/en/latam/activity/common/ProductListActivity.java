/*
 * Shows a searchable, filterable list of lounge or dining products for one airport. On startup it
 * first shows a locally cached list from a background product task, then posts the current
 * condition to the server and replaces the list with the response. At the same time it prefetches
 * the gate condition and filter groups, so their dialogs can open at once. Gate and filter choices
 * are merged into one JSON condition object that every list reload sends. Typing a keyword cancels
 * running tasks and then either runs a background search task or, in special-service-bookable
 * mode, matches names within the last unfiltered server list.
 */
package com.lantavo.en.latam.activity.common;

import android.os.BaseBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import guard.ClickGuard;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.ProductAdapter;
import com.lantavo.en.latam.asynctask.ProductSearchTask;
import com.lantavo.en.latam.asynctask.ProductTask;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.ConditionEntity;
import com.lantavo.en.latam.net.entity.FilterEntity;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.ProductListEntity;
import com.lantavo.en.latam.net.entity.SearchEntity;
import com.lantavo.en.latam.net.entity.TagEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.en.latam.widget.FilterTagView;
import com.lantavo.en.latam.widget.dialog.DialogFilter;
import com.lantavo.en.latam.widget.dialog.DialogGate;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.lantavo.intlapp.utils.ThreadPoolHelper;
import com.lantavo.intlapp.utils.font.Fonts;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trace.ClickTrace;

public class ProductListActivity extends BaseLatamActivity implements ProductSearchTask.Callback, SwipeRefreshLayout.OnRefreshListener, ProductTask.Listener {

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    EditText searchEdit;
    FilterTagView filterTagView;
    ProductAdapter productAdapter;
    String airportId;
    String productCode;
    /**
     * Maps each gate or filter title to a JSON array of selected values and is sent as the
     * condition parameter; any key at all marks a request as filtered.
     */
    private JSONObject filterParams = new JSONObject();
    /**
     * Null until filter data is parsed; written from the worker thread by ParseAndApplyRunnable
     * and replaced by dialog selections.
     */
    private List<FilterEntity> filterList;
    private ConditionEntity gateCondition;
    private DpTextView titleView;
    Map bundleParams;
    private ProductSearchTask searchTask;
    private ProductTask productTask;
    /**
     * Last unfiltered server list; the source for local keyword search.
     */
    private List<ProductEntity> allProducts;


    @Override
    protected String getPageName() {

        // Special-service mode and product code "1" together pick one of four page names; for
        // example, mode off with code "2" gives "dining_list".
        if (isSpecialServiceBookable(this)) {

            return "1".equals(productCode) ? "argentina_lounge_list" : "argentina_dining_list";

        }

        return "1".equals(productCode) ? "Lounge_list" : "dining_list";

    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onSearchResult(SearchEntity entity, String keyWords) {
        applyProductList(entity.getResult(), false);
    }

    @Override
    protected void init() {
        super.init();
        productCode = getIntent().getStringExtra("product_code");
        airportId = getIntent().getStringExtra("airport_id");
        BaseBundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("bundle_params")) {
            String params = extras.getString("bundle_params", "");
            bundleParams = UIHelper.parseParamsMap(params);
            // A value in the bundle map overrides the intent extra, and the string concatenation
            // turns the map's untyped value into a String.
            airportId = bundleParams.getOrDefault("airport_id", airportId) + "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    private ClickGuard clickGuard11;

    @Override
    public void onClick(View v) {
        if (clickGuard11 == null) {
            clickGuard11 = new ClickGuard();
        }
        // When the guard's check returns true, the click is dropped before any handling, the base
        // class's included.
        ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/activity/common/ProductListActivity", "onClick", new Object[]{v});
        if (clickGuard11.check(trace)) return;
        super.onClick(v);
        if (v.getId() == R.id.iv_clear) {
            // Clearing the text fires the search watcher, which reloads the unfiltered list.
            searchEdit.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Tasks are cancelled before teardown so that no search or product task keeps running
        // after the activity is destroyed.
        cancelTasks();
        super.onDestroy();
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadResAndLounges(true);
    }

    @Override
    protected void initData() {
        super.initData();
        loadLocalData();
        // -1 prefetches gate and filter data with no dialog and no failure prompt, because
        // showDialogForCode ignores it.
        fetchGateData(-1, false);
    }

    @Override
    public void onTaskResult(ProductListEntity productListEntity, boolean isFirst) {
        List<ProductEntity> list = (productListEntity != null) ? productListEntity.getList() : null;
        // The cached list is applied as local, so an empty cache does not install the "no items"
        // view before the server answers.
        applyProductList(list, true);
        boolean hasList = (list != null && list.size() > 0);
        // An empty cache reloads with the spinner; a non-empty one reloads quietly behind the
        // shown list.
        if (!hasList) {
            loadResAndLounges(true);
        } else {
            loadResAndLounges(false);
        }
    }

    @Override
    protected void setupStateView() {
        getStateLayout().getPage(R.id.layout_root).show();
    }

    @Override
    public void onRefresh() {
        // Clearing the keyword ensures the reload's response is applied, since loadResAndLounges
        // drops responses when the keyword has changed since sending.
        searchEdit.setText("");
        loadResAndLounges(true);
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.all_tab);
        refreshLayout.setOnRefreshListener(this);

        productAdapter = new ProductAdapter();
        productAdapter.setOnItemClickListener(this::onProductItemClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must run before the hint is set below, because searchEdit is only assigned inside
        // setupHeaderView.
        setupHeaderView();

        recyclerView.setAdapter(productAdapter);
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; any negative offset disables
                // pull-to-refresh, so the gesture only starts from the top.
                refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });

        if ("1".equals(productCode)) {
            setToolbarTitle("Lounges");
            searchEdit.setHint(LanguageManager.getString("searchProdcut_lounge_place"));
        } else {
            setToolbarTitle("Dining");
            searchEdit.setHint(LanguageManager.getString("search_dining"));
        }
        String airportName = getIntent().getStringExtra("airportName");
        showAirportTitle(airportName);
    }


    /**
     * Appends each value and returns the same array for chaining; for example, appendValues(new
     * JSONArray(), "A") gives ["A"].
     */
    private JSONArray appendValues(JSONArray jsonArray, String... values) {
        if (CollectionUtils2.isEmptyStrings(values)) return jsonArray;
        for (String value : values) {
            jsonArray.put(value);
        }
        return jsonArray;
    }


    /**
     * Either task is null until first started.
     */
    private void cancelTasks() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (productTask != null) {
            productTask.cancel(true);
        }
    }

    private void loadLocalData() {
        // Special-service mode has no local cache, so it goes straight to onTaskResult with no
        // list, which triggers a network load with the spinner.
        if (isSpecialServiceBookable(this)) {
            onTaskResult(null, true);
            return;
        }
        helper.ViewUtils.setRefreshing(refreshLayout, true);
        productTask = new ProductTask("local_data", this);
        productTask.execute(airportId, productCode);
    }

    private void fetchGateData(final int code, final boolean reload) {
        if (!hasRequiredParams()) return;

        RequestParams params = new RequestParams(ApiEndpoints.indexFilterV4);
        params.putParam("sid", airportId);
        params.putParam("type", productCode);
        params.putParam("isArgentinaPrebooking", String.valueOf(isSpecialServiceBookable(this)));
        LacHttpCallback httpCallback;
        // Codes 911 (gate) and 921 (filter) come from user taps and pass true for the callback's
        // second argument; -1 passes false.
        httpCallback = new LacHttpCallback<String>(activity, code != -1) {
            @Override
            public boolean shouldShowError(Throwable throwable, boolean showLoading) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                parseFilterData(result, code, reload);
            }

            @Override
            public void handleFailure(Throwable throwable, boolean show) {
                super.handleFailure(throwable, show);
                // Only a user-triggered fetch reports an outage; the silent prefetch fails
                // quietly, and a later tap fetches again.
                if (code != -1) {
                    UIHelper.showUnavailableDialog(getSupportFragmentManager());
                }
            }
        };
        DownloadRequests.post(params, httpCallback);
    }

    // Parses the gate condition and filters off the UI thread, then opens the requested dialog
    private void parseFilterData(String data, int code, boolean reload) {
        ThreadPoolHelper.execute(new ParseAndApplyRunnable(this, data, code, reload));
    }

    private boolean hasRequiredParams() {
        return !TextUtils.isEmpty(airportId) && !TextUtils.isEmpty(productCode);
    }

    private void loadResAndLounges(boolean showLoading) {
        // An already running refresh is left alone, so a spinner from a pull or from loadLocalData
        // is not switched off here.
        if (!refreshLayout.isRefreshing()) helper.ViewUtils.setRefreshing(refreshLayout, showLoading);
        // Captured before the request is sent, so a filter change made while waiting does not
        // alter how this response is treated.
        boolean hasFilters = filterParams.keys().hasNext();
        // The keyword is not sent to the server; it is kept to check on arrival whether the user
        // typed while the request was in flight.
        String sentKeyWords = searchEdit.getText().toString().trim();
        RequestParams params = new RequestParams("visa/latam/index/resAndLouList");
        params.setEncodeParams(true);
        params.putParam("sid", airportId);
        params.putParam("type", productCode);
        params.putParam("condition", filterParams.toString());
        params.putParam("isArgentinaPrebooking", String.valueOf(isSpecialServiceBookable(this)));
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                loadMaster.showContent();
                if (!hasFilters) {
                    // Only unfiltered responses go to the live-data task and replace allProducts,
                    // so local search always scans the full list.
                    startLiveDataTask(result);
                }
                BaseResponseEntity<List<ProductEntity>> entity = JSON.parseObject(result, new TypeReference<BaseResponseEntity<List<ProductEntity>>>() {
                }.getType());
                if (!hasFilters) {
                    allProducts = entity.getList();
                }
                String keyWords = searchEdit.getText().toString().trim();
                // Applied when there is no keyword or it is unchanged; for example, sent "" but
                // now "ab" falls through, and only special-service mode then filters the new list
                // locally, while otherwise the pending search task delivers results.
                if (keyWords.length() == 0 || keyWords.equals(sentKeyWords)) {
                    applyProductList(entity.getList(), false);
                } else if (isSpecialServiceBookable(ProductListActivity.this)) {
                    searchLocally(keyWords);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and failure, so the spinner always stops.
                helper.ViewUtils.setRefreshing(refreshLayout, false);
            }

            @Override
            public void handleFailure(Throwable error, boolean show) {
                super.handleFailure(error, show);
                // On failure an existing list stays on screen; the empty state appears only when
                // nothing is shown.
                if (productAdapter.getData() == null || productAdapter.getData().size() == 0) {
                    loadMaster.showEmpty();
                }
            }
        });
    }

    private void setupHeaderView() {
        // Inflated against the RecyclerView without attaching, so it gets matching layout params
        // and then scrolls as the adapter's header.
        View headerView = getLayoutInflater().inflate(R.layout.layout_product_list_header, recyclerView, false);
        ImageView ivClear = headerView.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        searchEdit = headerView.findViewById(R.id.et_search);
        filterTagView = headerView.findViewById(R.id.filter_tag_view);
        filterTagView.setGateClearEnable(true);
        // 设置可以获取焦点
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // 请求焦点
        searchEdit.requestFocus();
        productAdapter.addHeaderView(headerView);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWords = searchEdit.getText().toString().trim();
                // Every edit starts a search, and startSearch cancels the previous tasks first, so
                // only the latest keyword's result arrives.
                startSearch(keyWords);
                if (keyWords.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWords = searchEdit.getText().toString().trim();
                    // An empty keyword returns false so the IME keeps its default handling; a
                    // non-empty one is searched again and the keyboard is hidden.
                    if (keyWords.length() > 0) {
                        startSearch(keyWords);
                        KeyboardUtils.hideSoftKeyboard(activity);
                        return true;
                    }
                }
                return false;
            }
        });

        filterTagView.setOnClickCallback(new FilterTagView.FilterTagCallback() {

            @Override
            public void onGateClick() {

                if (gateCondition == null) {

                    // The fetch opens the dialog once parsed; with reload false, a response still
                    // lacking a condition ends without a dialog or another fetch.
                    fetchGateData(911, false);

                } else {

                    showGateDialog(false);

                }
            }

            @Override
            public void onGateClear() {
                applyGateValue(null);
            }

            @Override
            public void onFilterClick() {

                // Null and empty lists both trigger a fetch, while showFilterDialog only needs a
                // non-null list.
                if (CollectionUtils2.isEmptyCollection(filterList)) {

                    fetchGateData(921, false);

                } else {

                    showFilterDialog(false);

                }

            }

            @Override
            public void onFilterClear() {

            }
        });
    }

    /**
     * Static so that any FragmentActivity can read the flag from its own intent; it defaults to
     * false when absent.
     */
    public static boolean isSpecialServiceBookable(FragmentActivity activity) {
        return activity.getIntent().getBooleanExtra("special_service_bookable", false);
    }

    /**
     * Package-level setters let ParseAndApplyRunnable store parse results from its worker thread.
     */
    static void setGateCondition(ProductListActivity activity, ConditionEntity entity) {
        activity.gateCondition = entity;
    }

    static void setFilterList(ProductListActivity activity, List<FilterEntity> filters) {
        activity.filterList = filters;
    }

    static void triggerDispatchDialogCode(ProductListActivity activity, int code, boolean reload) {
        activity.showDialogForCode(code, reload);
    }

    private void showDialogForCode(int code, boolean reload) {

        // Any other code, such as -1 from the prefetch, only leaves the parsed data cached.
        if (code == 911) {

            showGateDialog(reload);
        } else if (code == 921) {

            showFilterDialog(reload);
        }

    }

    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {

        ProductEntity productListEntity = (ProductEntity) adapter.getData().get(position);

        AppUtil.handleProduct(activity, productListEntity);
    }

    private void applyProductList(List<ProductEntity> list, boolean isLocal) {


        // In special-service mode each product is altered in place to drop discount and extra
        // charge, become non-bookable and allow write-off; the items may be the same objects held
        // in allProducts.
        if (isSpecialServiceBookable(this) && !CollectionUtils2.isEmptyCollection(list)) {

            for (ProductEntity item : list) {

                item.setFreediscount(null);

                item.setBookable(false);

                item.setAdditionAmount(null);

                item.setAllowWriteOff(true);

            }

        }


        productAdapter.setNewData(list);

        // The empty view is installed on the first non-local result only, and header-and-empty
        // keeps the search header visible beside it.
        if (!isLocal) {

            if (productAdapter.getEmptyView() == null) {

                productAdapter.setHeaderAndEmpty(true);

                EmptyView emptyView = new EmptyView(this);

                emptyView.setIcon(R.drawable.empty_no_item_found)
                        .setMessage(LanguageManager.getString("v3_productList_nodate"))
                        .setTypeface(Fonts.defaultBoldTypeface());

                productAdapter.setEmptyView(emptyView);
            }
        }

        helper.ViewUtils.setRefreshing(refreshLayout, false);
        if (!CollectionUtils2.isEmptyCollection(list)) {
            // The first product's airport name replaces the title taken from the intent.
            showAirportTitle(list.get(0).getAirportName());
        }
    }


    private void applyFilterList(List<FilterEntity> filters) {
        // Null or empty input returns before anything changes, with no reload.
        if (CollectionUtils2.isEmptyCollection(filters)) return;
        this.filterList = filters;
        try {
            StringBuilder filterValue = new StringBuilder();

            for (int i = 0; i < filterList.size(); i++) {
                FilterEntity filterEntity = filterList.get(i);
                // Each filter's old entry is removed first, so a filter whose values are all
                // cleared drops out of the condition; the gate entry, under another title, is
                // kept.
                filterParams.remove(filterEntity.getTitle());
                List<TagEntity> tagEntities = filterEntity.getValueList();
                if (CollectionUtils2.isEmptyCollection(tagEntities)) continue;
                JSONArray jsonArray = new JSONArray();
                // No content marks a multi-select tag filter; non-empty content marks an on/off
                // switch whose selected state is sent as ["true"].
                if (TextUtils.isEmpty(filterEntity.getContent())) {
                    for (TagEntity tagEntity : tagEntities) {
                        if (tagEntity.isSelected()) {
                            if (filterValue.length() > 0) {
                                filterValue.append(", ").append(tagEntity.getValue());
                            } else {
                                filterValue.append(tagEntity.getValue());
                            }
                            appendValues(jsonArray, tagEntity.getValue());
                        }
                    }
                } else {
                    if (filterEntity.isSwitched()) {
                        if (filterValue.length() > 0) {
                            filterValue.append(", ").append(filterEntity.getTitle());
                        } else {
                            filterValue.append(filterEntity.getTitle());
                        }
                        appendValues(jsonArray, String.valueOf(filterEntity.isSwitched()));
                    }
                }
                if (!CollectionUtils2.isEmptyJsonArray(jsonArray)) {
                    // For example, tags A and C selected under "Type" plus a switched "Open"
                    // filter give the label "A, C, Open" and {"Type":["A","C"],"Open":["true"]}.
                    filterParams.put(filterEntity.getTitle(), jsonArray);
                }
            }
            filterTagView.setFilterValue(filterValue.toString().trim());
            loadResAndLounges(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyGateValue(String value) {
        // Without a loaded condition there is no title to key on, so only the tag label changes
        // before the reload.
        if (gateCondition != null) {
            if (TextUtils.isEmpty(value)) {
                filterParams.remove(gateCondition.getTitle());
                // The selection is also reset on the condition itself, so the next gate dialog
                // opens with nothing selected.
                gateCondition.setSelectValue(null);
            } else {
                try {
                    filterParams.put(gateCondition.getTitle(), appendValues(new JSONArray(), value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        filterTagView.setGateValue(value);
        loadResAndLounges(true);
    }

    private void showAirportTitle(String airportName) {
        if (TextUtils.isEmpty(airportName)) return;
        ConstraintLayout tools = findViewById(R.id.layout_title_main);
        if (tools == null) return;
        // The view is built once on the first non-empty name; later calls only change its text.
        if (titleView == null) {

            // Switching the title bar to wrap content lets it grow to fit the added line under
            // tv_title.
            tools.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tools.setPaddingRelative(helper.ViewUtils.dpToPx(ProductListActivity.this, 15), 0,
                    helper.ViewUtils.dpToPx(ProductListActivity.this, 25), helper.ViewUtils.dpToPx(ProductListActivity.this, 8));
            titleView = new DpTextView(ProductListActivity.this);
            titleView.setTextColor(ContextCompat.getColor(ProductListActivity.this, R.color.color_031d40));
            titleView.setTextSize(16);
            titleView.setGravity(Gravity.END);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);

            ConstraintLayout.LayoutParams params = helper.ViewUtils.createConstraintParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topToBottom = R.id.tv_title;
            params.topMargin = helper.ViewUtils.dpToPx(ProductListActivity.this, 8);

            tools.addView(titleView, params);
        }
        titleView.setText(airportName);
    }

    private void showGateDialog(boolean reload) {

        if (gateCondition != null) {

            DialogGate.newInstance().setCondition(gateCondition).setListener(new DialogGate.GateSelectListener() {
                @Override
                public void onSelected(ConditionEntity entity) {

                    // The dialog's returned entity replaces the cached condition, so its selection
                    // is kept for the next opening.
                    gateCondition = entity;

                    applyGateValue(entity.getSelectValue());
                }
            }).show(getSupportFragmentManager(), DialogGate.class.getSimpleName());

        } else if (reload) {

            fetchGateData(911, true);

        }

    }

    private void showFilterDialog(boolean reload) {

        // Null means not yet loaded; an empty list still opens the dialog.
        if (filterList != null) {

            DialogFilter.newInstance().setFilters(filterList).setListener(new DialogFilter.Listener() {
                @Override
                public void onFilterSelected(List<FilterEntity> filters) {
                    Logger.debug("onFilter: " + filters);
                    applyFilterList(filters);
                }
            }).show(getSupportFragmentManager(), DialogFilter.class.getSimpleName());
        } else if (reload) {
            fetchGateData(921, true);
        }
    }

    private void startLiveDataTask(String data) {

        if (isSpecialServiceBookable(this)) return;

        // A still-running local_data task is cancelled here too, and the new task has no listener,
        // so it never calls onTaskResult.
        if (productTask != null) {
            productTask.cancel(true);
        }
        productTask = new ProductTask("live_data", null);
        productTask.execute(airportId, productCode, data);

    }

    private void startSearch(String keyWord) {
        cancelTasks();
        if (!TextUtils.isEmpty(keyWord)) {

            if (isSpecialServiceBookable(this)) {

                searchLocally(keyWord);

            } else {
                searchTask = new ProductSearchTask("search", this);
                searchTask.execute(airportId, productCode, keyWord);
            }
        } else {
            // An empty keyword reloads the server list without the spinner, which also ends any
            // earlier search result.
            loadResAndLounges(false);
        }
    }

    public void searchLocally(String keyWord) {

        // With nothing cached, an empty result is shown, which installs the "no items" view.
        if (CollectionUtils2.isEmptyCollection(allProducts)) {

            onSearchResult(new SearchEntity(null, null), "search");
            return;
        }

        List<ProductEntity> result = new ArrayList<>();

        for (int i = 0; i < allProducts.size(); i++) {

            ProductEntity item = allProducts.get(i);

            String name = item.getName();

            // The match ignores case, so "Sala VIP" matches "vip"; products without a name never
            // match.
            if (!TextUtils.isEmpty(name) && StringUtils.containsText(name.toLowerCase(), keyWord.toLowerCase())) {

                result.add(item);

            }

        }

        onSearchResult(new SearchEntity(result, null), "search");
    }

}
