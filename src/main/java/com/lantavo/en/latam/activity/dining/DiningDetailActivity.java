/*
 * Displays one dining venue and lets the user favourite it, redeem its discount or book it. Each
 * load first renders any cached detail JSON for the venue, then requests fresh detail, caches a
 * parsable reply and re-renders it through parseDetail. diningInfo, filled by parseDetail, is what
 * the favour, redeem and booking paths read, so they do nothing useful before a first successful
 * parse. isRequesting allows only one detail request at a time, and isError lets a later reconnect
 * event trigger a reload.
 */
package com.lantavo.en.latam.activity.dining;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.airportservice.AsBookingDetailsActivity;
import com.lantavo.en.latam.activity.common.ProductListActivity;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.en.latam.net.entity.AsDetailsEntity;
import com.lantavo.en.latam.net.entity.DiningDetailEntity;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.ImageInfo;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.utils.AnimationUtil;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.FavourStore;
import com.lantavo.en.latam.utils.SessionUtils;
import com.lantavo.en.latam.utils.analytics.AnalyticsKeys;
import com.lantavo.intlapp.dpviews.CustomSwipeRefreshLayout;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.JsonCallback;
import com.lantavo.intlapp.utils.CollectionUtils2;
import logging.Logger;
import callback.ApiCallback;
import bus.EventBusHelper;
import api.ApiUrls;
import listener.BusListener;
import event.EventMessage;
import trace.MethodTrace;
import locale.LocaleStrings;
import com.example.dpnetword.HttpClient;
import http.RequestExecutor;
import helper.ViewUtils;
import app.http.RequestParams;
import com.lantavo.en.latam.adapter.ImageBannerAdapter;
import guard.ClickGuard;

public class DiningDetailActivity extends BaseLatamActivity {

    private Banner<ImageInfo, ImageBannerAdapter> banner;// banner
    private CustomSwipeRefreshLayout refreshLayout;
    private ImageButton btnFavour;// 收藏
    private LinearLayout layoutDetail, layoutRule;//详情/规则
    private ViewGroup layoutBottom;
    private Button btnRedeem;// 优惠
    /**
     * Starts empty. init sets it from the "id" extra, and an "id" entry in bundle_params overrides
     * that; it also keys both cache entries.
     */
    private String diningId = "";
    private TextView tvName;// 名称
    private TextView tvDiscount;// 优惠
    private TextView tvClazz;// Category of meals
    private TextView tvTerminal;// terminal
    private TextView tvRegion;// region
    private TextView tvType;// type
    private TextView tvInspection;// inspection
    private TextView tvGate;// Boarding gate
    private TextView tvLocation;// location
    private TextView tvTime;// 时间
    private TextView tvRule;//内容
    private TextView tvFavourTips;//收藏提示
    private BannerIndicatorView bannerIndicatorView;
    /**
     * code stays empty until the first parse, and that emptiness is what makes parseDetail send
     * the view-item analytics event only once; code is also the favourite key.
     */
    private String code, imgUrl, name, city;//id,图片,name,city
    private List<ImageInfo> imageList;
    private DiningDetailEntity.DiningInfo diningInfo;

    private BusListener busListener;
    /**
     * Set at the start of requestDetail and cleared only in the callback's onFinish, so refreshes
     * and events arriving mid-request are dropped.
     */
    private boolean isRequesting;// 正在请求
    /**
     * Set by a failed detail request and cleared by a successful one; the connectivity event
     * reloads only while it is true.
     */
    private boolean isError;// 出错
    /**
     * When present, every entry is sent as a request parameter in place of the lone id.
     */
    private Map bundleParams;
    private ClickGuard clickGuard;
    /**
     * Kept so a new tip can cancel the hide still pending from an earlier one.
     */
    private Runnable favourTipsHider;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_network_dining_detail;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected String getPageName() {
        // The analytics page name depends on the same bookable check that switches the bottom
        // button to booking.
        if(ProductListActivity.isSpecialServiceBookable(this)){
            return  "argentina_dining_detail";
        }
        return super.getPageName();
    }

    @Override
    protected void initStatusBar() {
        getStatusBar().titleBar(R.id.refreshLayout).init();
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // Any failure while reading extras is printed and leaves diningId at whatever value it
        // reached.
        try {
            diningId = this.getIntent().getStringExtra("id");
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String params = bundle.getString("bundle_params", "");
                if (!TextUtils.isEmpty(params)) {
                    bundleParams = UIHelper.parseParamsMap(params);
                    // Example: bundle_params parsed to {id=42} gives diningId "42"; a map without
                    // "id" keeps the extra's value.
                    diningId = bundleParams.getOrDefault("id",diningId)+"";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        layoutDetail = (LinearLayout) findViewById(R.id.layout_detail);
        // Detail stays hidden until parseDetail receives a non-null detail.
        layoutDetail.setVisibility(View.GONE);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime=(TextView) findViewById(R.id.tv_time);
        tvClazz = (TextView) findViewById(R.id.tv_clazz);//category of meal
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        layoutBottom = (ViewGroup) findViewById(R.id.layout_bottom);
        banner=findViewById(R.id.banner);
        banner.setScrollTime(500);
        banner.addBannerLifecycleObserver(this);
        banner.setIntercept(false);
        banner.getViewPager2().setNestedScrollingEnabled(false);// 不让scrollview抢占banner的事件
        // The adapter starts with no data; setBannerImages supplies the pages on each parse.
        ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(null, R.drawable.default_dining, R.drawable.placeholder_banner);
        banner.setAdapter(imageBannerAdapter);
        layoutDetail = (LinearLayout) findViewById(R.id.layout_detail);
        backButton = (ImageButton) bindView(R.id.btn_back, true);
        tvTerminal = (TextView) findViewById(R.id.tv_terminal);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvInspection = (TextView) findViewById(R.id.tv_inspection);
        tvGate = (TextView) findViewById(R.id.tv_gate);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvRule = (TextView) findViewById(R.id.tv_rule);
        layoutRule = (LinearLayout) findViewById(R.id.layout_rule);
        btnFavour = (ImageButton) bindView(R.id.btn_favour, true);
        tvFavourTips = (TextView) findViewById(R.id.tv_favour_tips);
        btnRedeem = (Button) bindView(R.id.btn_redeem, true);
        bannerIndicatorView = (BannerIndicatorView) findViewById(R.id.bannerIndicatorView);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A zero offset means the app bar is fully expanded; pull-to-refresh is enabled
                // only then, so a downward swipe on a collapsed bar expands it instead of
                // refreshing.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the separate indicator view on the page the banner shows.
                bannerIndicatorView.setPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initRefreshLayout();
    }

    @Override
    protected void loadData() {
        // requestDetail parses any cached detail synchronously before sending the request, so the
        // favour state here can already reflect cached data.
        requestDetail();
        updateFavourState();
    }


    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        loadData();
    }

    /**
     * Called once with cached JSON and once with the network reply. Any exception during parsing
     * or binding is printed and leaves the views as they were, and a null detail hides both the
     * content and the bottom bar.
     */
    private void parseDetail(String response, int from) {
        try {
            DiningDetailEntity entity = JSON.parseObject(response, DiningDetailEntity.class);
            diningInfo = entity.getDetail();
            if (diningInfo != null) {
                layoutDetail.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
                // Only the first detail parsed in this activity, cached or fresh, fires the
                // view-item event, because code is no longer empty afterwards.
                if(TextUtils.isEmpty(code)){
                    code=diningInfo.getCode();
                    AnalyticsKeys.trackViewItem(code,code,"dining");
                }
                code = diningInfo.getCode();
                name = diningInfo.getName();
                city = diningInfo.getCity();
                imgUrl = diningInfo.getImgUrl();
                imageList = diningInfo.getImagesList();
                setBannerImages(imageList);
                String time = diningInfo.getBusinesshours();
                tvName.setText(name);
                tvTime.setText(time);
                tvClazz.setText(diningInfo.getClazz());
                String terminal = diningInfo.getTerminal();
                diningInfo.getInspection();
                String gate = diningInfo.getBoardinggate();
                String location = diningInfo.getLocation();
                String region = diningInfo.getRegion();
                String type = diningInfo.getType();
                // Each optional row below is shown with its text when the value is non-empty and
                // removed from layout otherwise.
                if (!TextUtils.isEmpty(terminal)) {
                    tvTerminal.setVisibility(View.VISIBLE);
                    tvTerminal.setText(terminal);
                } else {
                    tvTerminal.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(region)) {
                    tvRegion.setVisibility(View.VISIBLE);
                    tvRegion.setText(region);
                } else {
                    tvRegion.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(type)) {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(type);
                } else {
                    tvType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(gate)) {
                    tvGate.setVisibility(View.VISIBLE);
                    // The gate number is shown after a localized prefix.
                    tvGate.setText(LocaleStrings.getString("boarding_gate_desc_prefix")+gate);
                } else {
                    tvGate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(location)) {
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(location);
                } else {
                    tvLocation.setVisibility(View.GONE);
                }
                String rule = diningInfo.getOverview();
                if (TextUtils.isEmpty(rule)) {
                    layoutRule.setVisibility(View.GONE);
                } else {
                    layoutRule.setVisibility(View.VISIBLE);
                    tvRule.setText(rule);
                }
                if (TextUtils.isEmpty(diningInfo.getDiscount())) {
                    tvDiscount.setVisibility(View.GONE);
                } else {
                    tvDiscount.setText(diningInfo.getDiscount());
                    tvDiscount.setVisibility(View.VISIBLE);
                }
                //阿根廷始终显示底部按钮
                boolean isArg=ProductListActivity.isSpecialServiceBookable(this);
                if(isArg){
                    //阿根廷
                    layoutBottom.setVisibility(View.VISIBLE);
                }else{
                    // Outside the bookable case a freeoffer of exactly "0" hides the bottom bar;
                    // any other value, including null, shows it.
                    String libreService=diningInfo.getFreeoffer();
                    if("0".equals(libreService)){
                        layoutBottom.setVisibility(View.GONE);
                    }else{
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                }
                // The same button books when the bookable check passes and redeems otherwise;
                // onClick makes the same choice.
                btnRedeem.setText(LocaleStrings.getString(isArg?"book_now":"redeem_offer"));
            } else {
                layoutDetail.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取餐厅详情
     */
    private void requestDetail() {

        // 正在请求时不重复请求
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        Logger.debug("---------->dining_Id =" + diningId);
        // Cached JSON for this id is rendered before the request, and the loading indicator is
        // suppressed when it exists.
        final String local = CacheManager.getDiningDetail(diningId);
        boolean isShowLoading = true;
        if (!TextUtils.isEmpty(local)) {
            parseDetail(local, 0);
            isShowLoading = false;
        }
        RequestParams rp = new RequestParams(ApiUrls.DINING_DETAIL);
        if (CollectionUtils2.isEmpty(bundleParams)) {
            rp.putParam("id", diningId);
        } else {
            // Keys and values are turned into strings by concatenation before being sent.
            for (Map.Entry<?, ?> entry : ((Set<? extends Map.Entry<?, ?>>) bundleParams.entrySet())) {
                rp.putParam("" + entry.getKey(), "" + entry.getValue());
            }
        }

        HttpClient.request(rp, new JsonCallback<String>(this, isShowLoading) {
            @Override
            public void onSuccess(String response) {
                loadMaster.showContent();
                isError = false;
                // A reply identical to the cached text is skipped, so the screen is not rebound
                // with the same data.
                if (!response.equals(local)) {
                    boolean parsable = false;
                    try {
                        // The reply is cached only if it parses into an entity, so a malformed
                        // body never replaces a good cached copy; parseDetail still runs and
                        // catches its own failure.
                        parsable = JSON.parseObject(response, DiningDetailEntity.class) != null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (parsable) {
                        CacheManager.saveDiningDetail(diningId, response);
                    }
                    parseDetail(response, 1);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and is the only place isRequesting is reset, which
                // unblocks the next request.
                refreshLayout.setRefreshing(false);
                isRequesting = false;
            }

            @Override
            public void onError(Throwable throwable, boolean isRequestOnSuccess) {
                super.onError(throwable, isRequestOnSuccess);
                isError = true;
                // The error screen appears only when nothing was cached; otherwise the cached
                // content stays visible after a failure.
                if (TextUtils.isEmpty(local)) {
                    loadMaster.showError();
                    layoutDetail.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 兑换优惠点击
     */
    private void onRedeemClick() {
        // Without a login the user is sent to log in and the discount is not fetched.
        boolean isLogin = MyApplication.isLoginState();
        if (isLogin) {
            requestDiscount();
        } else {
            SessionUtils.startLoginWithSource(this, "DiningDiscount");
        }
    }

    /**
     * 展示下拉进度
     */
    private void initRefreshLayout() {
        ViewUtils.setRefreshColor(refreshLayout, R.color.all_tab);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline the spinner is stopped at once and no request is made.
                if (NetWorkUtils.isNetworkConnected(DiningDetailActivity.this)) {
                    refreshLayout.setRefreshing(true);
                    requestDetail();
                    updateFavourState();// 刷新的时候，更新一下收藏数据
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 是否显示收藏按钮背景
     */
    private void updateFavourState() {
        // Before any detail has been parsed there is no favourite flag to show, so the button is
        // left unchanged.
        if (diningInfo == null) {
            return;
        }
        btnFavour.setSelected(diningInfo.isFavorite());
    }

    /**
     * 获取服务详情并跳转预订
     */
    private void requestServiceDetails() {
        RequestParams rp = new RequestParams(ApiUrls.AS_DETAILS);
        // Needs diningInfo non-null; the button that reaches here is shown only once parseDetail
        // has bound a detail.
        rp.addParam("code", diningInfo.getCode());
        RequestExecutor.execute(rp, new ApiCallback<BaseResponseEntity<AsDetailsEntity>>(this) {
            @Override
            public void onSuccess(BaseResponseEntity<AsDetailsEntity> responseEntity) {
                AsDetailsEntity asDetailsEntity = responseEntity.getPayload();
                if (asDetailsEntity != null) {
                    // Booking opens only when the reply carries a payload; otherwise the tap ends
                    // silently.
                    AsBookingDetailsActivity.launch(DiningDetailActivity.this, asDetailsEntity, "98");
                }
            }
        });
    }
    /**
     * 获取餐厅优惠并跳转
     */
    private void requestDiscount() {
        RequestParams rp = new RequestParams(ApiUrls.DINING_DISCOUNT);
        rp.putParam("code", diningInfo.getCode());
        HttpClient.request(rp, new JsonCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                // A reply without data, like a network error, ends in the error dialog instead of
                // the discount page.
                DiscountEntity.DataBean dataBean = com.alibaba.fastjson.JSON.parseObject(response, DiscountEntity.class).getData();
                if (dataBean != null) {
                    DiningDiscountDetailsActivity.start(DiningDetailActivity.this, diningInfo, dataBean);
                } else {
                    showNetErrorDialog();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isRequestOnSuccess) {
                super.onError(throwable, isRequestOnSuccess);
                showNetErrorDialog();
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Created on the first click and reused for all later clicks.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace methodTrace = MethodTrace.of("com/lantavo/en/latam/activity/dining/DiningDetailActivity", "onClick", new Object[]{view});
        // Repeated clicks are dropped here, before the base class or any action sees them.
        if (clickGuard.isRepeatedClick(methodTrace)) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_favour:// 收藏
                // Favouriting needs a login; without one the login page opens and no favour change
                // is made.
                if (!MyApplication.isLoginState()) {
                    SessionUtils.startLogin(DiningDetailActivity.this);
                } else {
                    onFavourClick();
                }
                break;
            case R.id.btn_redeem:
                if(ProductListActivity.isSpecialServiceBookable(this)){
                    requestServiceDetails();
                }else {
                    onRedeemClick();
                }
                break;
        }
    }



    /**
     * 点击收藏
     */
    private void onFavourClick() {
        toggleFavour();
    }

    /**
     * Runs only after the favour store reports success. It updates the button, the tip and the
     * model, then writes the whole updated detail to the cache under diningId.
     */
    private void onFavourChanged(boolean ischeck) {
        btnFavour.setSelected(ischeck);
        showFavourTips(ischeck);
        diningInfo.setFavorite(ischeck);
        CacheManager.saveDiningInfo(diningId, JSON.toJSONString(diningInfo));

    }


    private void showFavourTips(boolean isAdd) {
        // The tip view is disabled while showing and re-enabled when the delayed hide runs.
        tvFavourTips.setEnabled(false);
        tvFavourTips.clearAnimation();
        AnimationSet am = new AnimationSet(false);
        // A translate and a fade-in run together as one set, each given 500 as its duration
        // argument.
        am.addAnimation(AnimationUtil.createTranslateAnimation(0, 0, -1.0f, 0, 500));
        am.addAnimation(AnimationUtil.createAlphaAnimation(0, 1.0f, 500));
        tvFavourTips.setVisibility(View.VISIBLE);
        tvFavourTips.setText(LocaleStrings.getString(isAdd ? "add_dining_favourites" : "removed_dining_favourites"));
        tvFavourTips.startAnimation(am);
        // Cancelling the earlier hide means a quick second toggle still shows its tip for the full
        // delay.
        if (favourTipsHider != null) {
            tvFavourTips.removeCallbacks(favourTipsHider);
        }
        favourTipsHider = new Runnable() {
            @Override
            public void run() {
                tvFavourTips.setEnabled(true);
                tvFavourTips.setVisibility(View.GONE);
            }
        };
        // The tip hides itself 3000 ms after the latest toggle.
        tvFavourTips.postDelayed(favourTipsHider, 3000);
    }

    private void setBannerImages(List<ImageInfo>imgList) {
        try {
            // A null or empty list becomes one blank ImageInfo so the banner always has a page; an
            // empty list taken from diningInfo gets that item added in place.
            if(imgList==null){
                imgList=new ArrayList<>();
            }
            if (imgList.size() == 0) {
                imgList.add(new ImageInfo());
            }
            banner.setDatas(imgList);
            // The indicator appears only for two or more images, with one dot per image.
            if (imgList.size() > 1) {
                bannerIndicatorView.setVisibility(View.VISIBLE);
                bannerIndicatorView.setCounts(imgList.size());
            } else {
                bannerIndicatorView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
             e.printStackTrace();
        }

    }

    private void toggleFavour() {
        if (diningInfo == null) {
            return;
        }
        // The current favourite flag picks remove or add, and only the callback matching that
        // action updates the screen.
        if (diningInfo.isFavorite()) {
            FavourStore.removeFavour(this, code, "2", new FavourStore.FavourCallback() {
                @Override
                public void onRemoved() {
                    onFavourChanged(false);
                }

                @Override
                public void onAdded() {

                }
            });
        } else {
            FavourStore.addFavour(this, code, "2", new FavourStore.FavourCallback() {
                @Override
                public void onRemoved() {

                }

                @Override
                public void onAdded() {
                    onFavourChanged(true);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (busListener != null) {
            EventBusHelper.unregister(this, tag, busListener);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        // Login success always reloads favour state and detail. Connectivity reloads them only
        // after a failed request, and every other event type returns without doing anything.
        switch (event.getType()) {
            case "EVENT_LOGIN_SUCCESS":
                Logger.debug("-------->登陆成功");
                break;
            case "msg_internet_connected":
                if (!isError) {
                    return;
                }
                break;
            default:
                return;
        }
        updateFavourState();
        requestDetail();
    }


}
