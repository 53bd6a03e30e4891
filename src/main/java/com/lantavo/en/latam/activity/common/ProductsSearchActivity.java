/*
 * Search screen over products, backed by one adapter list arranged as [latest search
 * results][popular][recently viewed]. initData starts a ProductSearchTask with key "init" on a
 * worker thread. Its onSearchResult appends the titled popular and history sections at the end.
 * Each text edit cancels the pending search, removes the previous results from the head of the
 * list and, for non-empty text, starts a "search" task whose results are inserted at position 0.
 * searchResults and historyList track the head and tail slices so they can be removed and
 * re-notified by position. Clicking a product opens it and rebuilds the history tail in the
 * background.
 */
package com.lantavo.en.latam.activity.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.ProductSearchAdapter;
import com.lantavo.en.latam.asynctask.ProductSearchTask;
import com.lantavo.en.latam.data.ProductHistoryHelper;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.SearchEmptyEntity;
import com.lantavo.en.latam.net.entity.SearchEntity;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.ThreadUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品搜索界面
 */
public class ProductsSearchActivity extends BaseLatamActivity
        implements TextWatcher, ProductSearchTask.Callback, BaseQuickAdapter.OnItemClickListener {

    private MyEditText searchEditText;
    private ProductSearchAdapter productAdapter;
    private LinearLayoutManager layoutManager;
    private ProductSearchTask searchTask;
    /**
     * Volatile because it is assigned on the worker thread in initData and read in onDestroy on
     * the main thread.
     */
    private volatile ProductSearchTask initTask;
    /**
     * The rows currently at the front of the adapter data from the latest search, including the
     * single empty-result row. search() uses its size to notify removal from position 0.
     */
    private List<MultiItemEntity> searchResults = new ArrayList<>();
    /**
     * The "recently viewed" rows, which are always the last items of the adapter data.
     * refreshRecentHistory computes its insertion point from that.
     */
    private List<ProductEntity> historyList = new ArrayList<>();
    /**
     * True from initData until the worker runnable starts; onBackPressed is ignored in that
     * window.
     */
    private boolean initializing;
    private String airportId;
    private String productCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products_search;
    }

    @Override
    protected void initData() {
        initializing = true;

        ThreadUtils.submitTask(new Runnable() {
            @Override
            public void run() {

                // Cleared before the task runs, so back presses work again while the init query is
                // still in progress.
                initializing = false;

                // 初始化数据
                initTask = new ProductSearchTask("init", ProductsSearchActivity.this);
                // The task reads airportId and productCode, which readIntentExtras sets. Its
                // result reaches onSearchResult with key "init".
                initTask.execute(airportId, productCode, "init");
            }
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar
                .with(this)
                .titleBar(R.id.constraint_search_header)
                .init();
    }

    @Override
    protected void initViews() {
        // Must come before the hint choice and the adapter constructor, both of which read
        // productCode.
        readIntentExtras();

        searchEditText = findViewById(R.id.et_search);
        if ("1".equals(productCode)) { // 休息室
            searchEditText.setHint(LanguageUtils.getText("searchProdcut_lounge_place"));
        } else if ("2".equals(productCode)) { // 餐厅
            searchEditText.setHint(LanguageUtils.getText("searchProdcut_res_place"));
        } else { // 全部
            searchEditText.setHint(LanguageUtils.getText("searchProdcut_index_place"));
        }
        searchEditText.addTextChangedListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_products);
        // The layout manager is kept so onSearchResult can scroll back to the top.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));

        productAdapter = new ProductSearchAdapter(productCode);
        productAdapter.setOnItemClickListener(this);

        recyclerView.setAdapter(productAdapter);
    }

    @Override
    protected void onDestroy() {
        // Both the current search task and the init task are cancelled with cancel(true) before
        // the activity is torn down.
        cancelSearchTask();
        if (initTask != null) {
            initTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data; only ProductEntity rows react, and any other
        // row is ignored.
        MultiItemEntity entity = productAdapter.getData().get(position);
        if (entity instanceof ProductEntity) {
            ProductEntity product = (ProductEntity) entity;

            KeyboardUtils.hideKeyboard(searchEditText); // 点击了结果项，则隐藏键盘

            // Opens the product as the product list does: by its code, a retail by its codes and site
            AppUtil.handleProduct(this, product);

            refreshRecentHistory(product); // 更新最近的历史
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onBackPressed() {
        if (!initializing) {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit searches with trimmed text. Example: "  " becomes "", which only clears the
        // old results.
        String keyword = s.toString().trim();
        search(keyword);
    }

    /**
     * 搜索结果
     *
     * @param key init - 初始化数据， search - 搜索结果
     */
    @Override
    public void onSearchResult(SearchEntity result, String key) {
        List<ProductEntity> products = result.getResult();

        // 添加初始化数据
        if ("init".equals(key)) {
            List<ProductEntity> popularList = new ArrayList<>();
            appendNonEmpty(LanguageUtils.getText("SearchLounge_Popular"), products, popularList);
            products = result.getHistory();
            appendNonEmpty(LanguageUtils.getText("SearchAirport_RecentlyViewed"), products, historyList);

            // Both sections are appended after whatever is already there. Example: an empty list,
            // 3 popular and 2 history items notify an insertion of 5 rows at 0.
            int insertStart = productAdapter.getData().size();
            productAdapter.getData().addAll(popularList);
            productAdapter.getData().addAll(historyList);
            productAdapter.notifyItemRangeInserted(insertStart, popularList.size() + historyList.size());
            KeyboardUtils.showKeyboard(searchEditText);
        } else {
            // A null or empty result becomes a single SearchEmptyEntity row, so the head slice is
            // never empty after a search.
            if (CollectionUtils2.isEmpty(products)) {
                SearchEmptyEntity emptyEntity = new SearchEmptyEntity(LanguageUtils.getText("v3_searchProduct_nodata"), 353);
                searchResults.add(emptyEntity);
            } else {
                searchResults.addAll(products);
            }
            // Results go in at index 0, above the popular and history sections. Example: 4 results
            // notify positions 0 to 3.
            productAdapter.getData().addAll(0, searchResults);
            productAdapter.notifyItemRangeInserted(0, searchResults.size());

            // 回顶部
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 填充非空列表
     */
    private void appendNonEmpty(String title, List<ProductEntity> source, List<ProductEntity> records) {
        // A null or empty source adds nothing, so an empty section gets no rows at all.
        if (!CollectionUtils2.isEmpty(source)) {
            records.addAll(setTitles(title, source));
        }
    }

    /**
     * 为每一项设置标题
     */
    private List<ProductEntity> setTitles(String title, List<ProductEntity> data) {
        // Titles are written into the given entities in place, and the same list is returned.
        for (ProductEntity item : data) {
            item.setTitle(title);
        }
        return data;
    }

    /**
     * 取消任务
     */
    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    /**
     * 准备参数
     */
    private void readIntentExtras() {
        productCode = getIntent().getStringExtra("product_code");
        // Null or empty becomes "0", which matches neither "1" nor "2", so the general hint is
        // used. airportId may stay null and is passed on unchanged.
        if (TextUtils.isEmpty(productCode)) {
            productCode = "0"; // 默认全部类型
        }
        airportId = getIntent().getStringExtra("airport_id");
    }

    /**
     * 更新最近浏览的历史数据
     */
    private void refreshRecentHistory(ProductEntity product) {

        ThreadUtils.submitTask(new Runnable() {
            @Override
            public void run() {

                // Runs on the worker thread. The returned list is the updated history for this
                // product code and is applied on the UI thread below.
                List<ProductEntity> origins = ProductHistoryHelper.updateHistory(productCode, product);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<MultiItemEntity> data = productAdapter.getData();
                        // Example: 10 rows with 3 history items gives start 7. The old 3 rows are
                        // removed and, say, 4 new rows are appended, giving a removal at 7 to 9
                        // and then an insertion of 4 rows at 7.
                        int start = data.size() - historyList.size(); // 插入点位置
                        int oldCount = historyList.size();

                        data.removeAll(historyList); // 移除历史列表项
                        historyList.clear();

                        appendNonEmpty(LanguageUtils.getText("SearchAirport_RecentlyViewed"),
                                origins, historyList); // 添加最新的产品数据

                        data.addAll(historyList);

                        productAdapter.notifyItemRangeRemoved(start, oldCount);
                        productAdapter.notifyItemRangeInserted(start, historyList.size()); // 列表更新
                    }
                });

            }
        });
    }

    /**
     * 执行搜索
     */
    private void search(String keyword) {
        // The earlier task is cancelled before its results are taken out of the list.
        cancelSearchTask(); // 取消之前的任务

        productAdapter.getData().removeAll(searchResults); // 移除之前的搜索结果
        // A removal range starting at 0 holds because search results are only ever inserted at the
        // front.
        productAdapter.notifyItemRangeRemoved(0, searchResults.size());

        searchResults.clear();

        // For empty text no task starts, so the list shows just the popular and history sections.
        if (!TextUtils.isEmpty(keyword)) {
            searchTask = new ProductSearchTask("search", this);
            searchTask.execute(airportId, productCode, keyword); // 执行任务
        }
    }
}
