package com.lantavo.en.latam.activity.retails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;

import trace.ClickTrace;

import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.DufryListAdapter;
import com.lantavo.en.latam.adapter.RetailsListAdapter;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.DufryExistEntity;
import com.lantavo.en.latam.net.entity.DufryListEntity;
import com.lantavo.en.latam.net.entity.RetailsListEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.widget.EmptyView;
import com.lantavo.intlapp.dpviews.CustomSwipeRefreshLayout;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.font.Fonts;
import com.google.android.material.appbar.AppBarLayout;

import helper.ViewUtils;

import java.util.Map;

import app.locale.LanguageManager;

import guard.ClickGuard;

/**
 * 线下零售列表主页
 */
public class RetailsListActivity extends BaseLatamActivity implements SwipeRefreshLayout.OnRefreshListener {


    String airportId;
    String iataCode;
    CustomSwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RetailsListAdapter retailsAdapter;

    ImageView dufryJoinImage;
    ViewGroup dufryStoreLayout;
    ViewGroup dufryLogoLayout;
    ViewPager2 dufryViewPager;
    DufryListAdapter dufryAdapter;
    DufryExistEntity dufryExistEntity;
    private Map bundleParams;

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        airportId = getIntent().getStringExtra("airport_id");
        iataCode = getIntent().getStringExtra("iataCode");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bundle_params")) {
                bundleParams = UIHelper.parseParamsMap(bundle.getString("bundle_params", ""));
                // Values from bundle_params take priority over the plain extras, which act only as
                // defaults. The "" + concatenation turns any value type into a string, so a null
                // fallback becomes the text "null".
                airportId = "" + bundleParams.getOrDefault("airport_id", airportId);
                iataCode = "" + bundleParams.getOrDefault("iataCode", iataCode);
            }
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_retails;
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        if (clickGuard == null) clickGuard = new ClickGuard();
        // A blocked click returns before super.onClick, so neither the base class nor the header
        // handlers see it.
        if (clickGuard.shouldBlock(ClickTrace.create("com/lantavo/en/latam/activity/retails/RetailsListActivity", "onClick", new Object[]{v}))) return;
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_dufry_join) {
            onDufryJoinClick();
        } else if (id == R.id.tv_dufry_all) {
            onDufryAllClick();
        }
    }

    private void onDufryJoinClick() {
    }

    private void onDufryAllClick() {
        Bundle bundle = new Bundle();
        bundle.putString("iataCode", iataCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Membership state is fetched on every resume, so the banner reflects changes made on
        // other screens. The image itself is reloaded only when the flags change (see
        // applyDufryExist).
        fetchDufryExist();
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        onRefresh();
    }

    @Override
    protected void onNetworkRetry() {
        super.onNetworkRetry();
        onRefresh();
    }

    @Override
    protected void setupStateView() {
        getStateLayout().getPage(R.id.refreshLayout).show();
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    protected void initViews() {
        setPageName("Retail");
        //通用刷新控件
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        //列表控件初始化
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is attached to the list only by applyRetailsList.
        // The header and Dufry sections therefore appear only after the first successful retail
        // response.
        retailsAdapter = new RetailsListAdapter(this, null);
        retailsAdapter.setHeaderAndEmpty(true);
        // This must run after the adapter is created, because it registers the header on
        // retailsAdapter.
        addDufryHeader();

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //判断是否全部展开，不展开，不允许手动刷新
                swipeRefreshLayout.setEnabled(i >= 0);
            }
        });
    }

    private void addDufryHeader() {
        View dufryHeader = getLayoutInflater().inflate(R.layout.item_retails_header, recyclerView, false);
        dufryJoinImage = dufryHeader.findViewById(R.id.iv_dufry_join);
        dufryViewPager = dufryHeader.findViewById(R.id.viewpager_dufry);
        dufryStoreLayout = dufryHeader.findViewById(R.id.layout_dufry_store);
        dufryLogoLayout = dufryHeader.findViewById(R.id.layout_dufry_logo);

        dufryHeader.findViewById(R.id.tv_dufry_all).setOnClickListener(this);
        dufryJoinImage.setOnClickListener(this);

        //设置pager样式
        int pageMargin = ViewUtils.dpToPx(activity, 18);
        int offset = ViewUtils.dpToPx(activity, 45);

        // The first child of ViewPager2 is its internal RecyclerView. With 18dp start padding,
        // 45dp end padding and clipToPadding off, part of the next page stays visible beside the
        // current one. Nested scrolling is turned off so horizontal paging is not passed up to
        // nested-scrolling parents.
        RecyclerView recyclerView = (RecyclerView) dufryViewPager.getChildAt(0);
        recyclerView.setPaddingRelative(pageMargin, 0, offset, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setNestedScrollingEnabled(false);
        //viewpager切换动画
        dufryViewPager.setPageTransformer(new MarginPageTransformer(pageMargin));

        retailsAdapter.addHeaderView(dufryHeader);
    }


    @Override
    public void onRefresh() {
        fetchDufryExist();
        fetchDufryList();
        // The three requests run independently. Only the retail list drives the refresh spinner
        // and the content or error page.
        fetchRetailsList();
    }

    private void fetchDufryExist() {
        RequestParams params = new RequestParams(ApiEndpoints.dufryMemberExist);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                applyDufryExist(result);
            }
        });
    }

    private void fetchDufryList() {
        RequestParams params = new RequestParams(ApiEndpoints.dufryStores);
        params.putParam("iataCode", iataCode);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                applyDufryList(result);
            }
        });
    }

    private void fetchRetailsList() {
        // This avoids re-triggering the spinner when a pull gesture already shows it.
        if (!swipeRefreshLayout.isRefreshing()) {
            ViewUtils.setRefreshing(swipeRefreshLayout, true);
        }

        RequestParams params = new RequestParams(ApiEndpoints.retailFindListByParams);
        params.putParam("trafficSiteId", airportId);
        DownloadRequests.post(params, new LacHttpCallback<String>(this, false) {
            @Override
            public void onSuccess(String result) {
                applyRetailsList(result);
                loadMaster.showContent();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinish clears the spinner after both success and failure.
                ViewUtils.setRefreshing(swipeRefreshLayout, false);
            }

            @Override
            public void handleFailure(Throwable error, boolean isSystemError) {
                super.handleFailure(error, isSystemError);
                loadMaster.showError();
            }
        });
    }

    private void applyRetailsList(String result) {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(retailsAdapter);
        }

        RetailsListEntity bannerEntity = JSONObject.parseObject(result, RetailsListEntity.class);
        // The empty view is built once, on the first empty response, and reused afterwards.
        // setEmptyView has to come before getParent, since it places the view into its container.
        // The result is 18dp side padding and a 250dp height.
        if (retailsAdapter.getEmptyView() == null && (bannerEntity.getList() == null || bannerEntity.getList().size() == 0)) {
            EmptyView emptyView = new EmptyView(this).setMessage(LanguageManager.getString("no_offers")).setTextSize(18).setTypeface(Fonts.defaultTypeface());
            emptyView.setBackgroundResource(R.drawable.bg_full_grey_r10);
            retailsAdapter.setEmptyView(emptyView);
            int hMargin = ViewUtils.dpToPx(this, 18);
            ((View) emptyView.getParent()).setPaddingRelative(hMargin, 0, hMargin, 0);
            emptyView.getLayoutParams().height = ViewUtils.dpToPx(this, 250);
        }
        retailsAdapter.setNewData(bannerEntity.getList());
    }

    private void applyDufryList(String result) {
        final DufryListEntity dufryRsp = JSONObject.parseObject(result, DufryListEntity.class);
        // A missing or empty store list hides the whole store section. The adapter is created once
        // and refilled on later responses.
        if (dufryRsp.getStoresList() == null || dufryRsp.getStoresList().size() == 0) {
            dufryStoreLayout.setVisibility(View.GONE);
        } else {
            if (dufryAdapter == null) {
                dufryAdapter = new DufryListAdapter(R.layout.item_retail_dufry);
                dufryViewPager.setAdapter(dufryAdapter);
            }
            dufryAdapter.setNewData(dufryRsp.getStoresList());
            dufryStoreLayout.setVisibility(View.VISIBLE);
        }
    }

    private void applyDufryExist(String result) {
        final DufryExistEntity rsp = JSONObject.parseObject(result, DufryExistEntity.class);
        if (TextUtils.isEmpty(rsp.getEntryBannerImg())) {
            dufryLogoLayout.setVisibility(View.GONE);
        } else {
            String dufryImageUrl = rsp.getEntryBannerImg();
            // The image is reloaded only on the first response or when isExist or isTokenExpired
            // changes. A new URL with unchanged flags keeps the old image.
            if (dufryExistEntity == null
                    || dufryExistEntity.isExist() != rsp.isExist()
                    || dufryExistEntity.isTokenExpired() != rsp.isTokenExpired()) {
                GlideUtils.loadPlaceholderImage(activity, dufryImageUrl, dufryJoinImage, R.drawable.empty_img);
            }
            dufryLogoLayout.setVisibility(View.VISIBLE);
        }
        // The latest state is stored even when the banner is hidden, so the next comparison uses
        // it.
        dufryExistEntity = rsp;
    }

}
