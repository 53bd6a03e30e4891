/*
 * Shows the detail screen for one lounge. It reads a lounge id, and optionally a parameter map,
 * from the launching intent. Any cached detail response is painted at once, then the server is
 * asked for the detail, and the views are rebound only when the new response differs from the
 * cached string. bindDetail parses the JSON into loungeInfo, which the favourite toggle, the
 * prebooking price request, the booking-details request and the bottom-button logic read
 * afterwards. Member access asks the server whether to open DragonCardActivity or a web page, and
 * replays a cached answer on error. Event bus messages reload the detail or close the screen.
 */
package com.lantavo.en.latam.activity.lounge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.airportservice.AsBookingDetailsActivity;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.activity.common.ProductListActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingActivity;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.en.latam.net.entity.AsDetailsEntity;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.net.entity.ImageInfo;
import com.lantavo.en.latam.net.entity.LoungeDetailEntity;
import com.lantavo.en.latam.net.entity.LoungeUnitPriceEntity;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.utils.AnimationUtil;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.analytics.AnalyticsKeys;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.utils.FavourStore;
import com.lantavo.intlapp.dpviews.CustomSwipeRefreshLayout;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.ToastHelper;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import callback.JsonCallback;
import callback.ApiCallback;
import com.lantavo.en.latam.paperutil.BootUpCache;
import boot.SyncHelper;
import com.lantavo.intlapp.utils.CollectionUtils2;
import logging.Logger;
import com.lantavo.intlapp.utils.ActivityNavigator;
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

/**
 * 贵宾厅详情
 */
public class LoungeDetailActivity extends BaseLatamActivity {
    /**
     * Raw map parsed from the "bundle_params" intent string. When it is non-empty, its entries
     * replace the single id parameter in the detail request. It stays null when the intent carries
     * no such string.
     */
    private Map extraParams;
    /**
     * Key for the detail request and for the detail response cached in CacheManager. It starts
     * empty, and init overwrites it from the intent.
     */
    private String loungeId = "";
    /**
     * Filled from each bound detail. It is then the key for favourites, the member-access request
     * and the member-access cache.
     */
    private String loungeCode = "";//休息室编号
    /**
     * Cleared on every bind and then given the raw amenity string of that bind as its single
     * element.
     */
    private ArrayList<String> applyItemList = new ArrayList<>();
    /**
     * Created lazily on the first click. It decides whether a click is dropped.
     */
    private ClickGuard clickChecker;

    /**
     * Detail from the last successful parse. It stays null until a bind finds a detail object.
     * updateFavourState and switchFavour return early while it is null.
     */
    private LoungeDetailEntity.LoungeInfo loungeInfo;
    private String bookingHint = "";
    private String bookingTip = "";

    private Banner<ImageInfo, ImageBannerAdapter> banner;
    private BannerIndicatorView bannerIndicator;
    private LinearLayout detailLayout;
    private TextView nameText;
    private ImageButton favourButton;

    private CustomSwipeRefreshLayout refreshLayout;
    private TextView favourTipsText;

    /**
     * Backing list handed to FacilityAdapter. Each map has a "text" and a "pic" key.
     * parseFacilities clears and refills this same list instance, so the adapter sees the new
     * items without being replaced.
     */
    private List<HashMap<String, String>> facilityItems = new ArrayList<>();
    private TextView facilityNumText;
    private Button facilityButton;
    private ViewGroup facilityLayout;
    private RecyclerView facilityList;
    private Button prebookingButton;
    private TextView timeText;
    private TextView terminalText;
    private TextView regionText;
    private TextView typeText;
    private TextView inspectionText;
    private TextView gateText;
    private TextView locationText;
    private TextView ruleText;
    private LinearLayout ruleLayout;
    private Button memberAccessButton;
    private Button serviceButton;
    private ViewGroup bottomLayout;
    private TextView promptText;
    /**
     * Keeps detail requests from overlapping. loadDetail sets it before sending, and the
     * callback's onFinish clears it.
     */
    private boolean isRequesting;
    /**
     * True after the last detail request failed. A "msg_internet_connected" event reloads only
     * while it is set, and a later success clears it.
     */
    private boolean loadFailed;
    private TextView priceNoteText;
    private TextView prebookingNoteText;
    private ConstraintLayout mpvLayout;
    private TextView mpvTitleText;
    private TextView mpvContentText;
    private TextView mpvSubContentText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_lounge_detail;
    }

    @Override
    protected void loadData() {
        loadDetail();
    }

    @Override
    protected void setupStateView() {
        getStateLayout().getPage(R.id.refreshLayout);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        try {
            Intent intent = getIntent();
            // The plain "id" extra is the default. When a "bundle_params" string is present, it is
            // parsed into extraParams and its "id" entry wins. For example, an extra id "A" plus
            // bundle params holding id "B" gives loungeId "B". Appending "" turns the raw map
            // value into a String.
            loungeId = intent.getStringExtra("id");
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String bundleParams = bundle.getString("bundle_params", "");
                if (!TextUtils.isEmpty(bundleParams)) {
                    extraParams = UIHelper.parseParamsMap(bundleParams);
                    loungeId = extraParams.getOrDefault("id", loungeId) + "";
                }
            }
        } catch (Exception e) {
            // Any failure while reading the intent leaves loungeId at whatever was assigned before
            // the failure, and the screen still loads.
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        detailLayout = findViewById(R.id.layout_detail);
        nameText = findViewById(R.id.tv_name);
        timeText = findViewById(R.id.tv_time);
        bottomLayout = findViewById(R.id.layout_bottom);

        banner = findViewById(R.id.banner);
        // Pages scroll in 500 ms. The lifecycle observer ties the banner to this activity's
        // lifecycle. Disabling interception and nested scrolling on the inner ViewPager2 keeps the
        // pager from taking scroll gestures away from the surrounding app bar and refresh layout.
        banner.setScrollTime(500);
        banner.addBannerLifecycleObserver(this);
        banner.setIntercept(false);
        banner.getViewPager2().setNestedScrollingEnabled(false);
        // The adapter starts with no data. setBanner supplies the image list on each bind.
        banner.setAdapter(new ImageBannerAdapter(null, R.drawable.default_lounge, R.drawable.placeholder_banner));

        detailLayout = findViewById(R.id.layout_detail);
        // The views looked up through findView with true are exactly the ones onClick switches on.
        backButton = (ImageButton) findView(R.id.btn_back, true);
        terminalText = findViewById(R.id.tv_terminal);
        regionText = findViewById(R.id.tv_region);
        typeText = findViewById(R.id.tv_type);
        inspectionText = findViewById(R.id.tv_inspection);
        gateText = findViewById(R.id.tv_gate);
        locationText = findViewById(R.id.tv_location);
        ruleText = findViewById(R.id.tv_rule);
        ruleLayout = findViewById(R.id.layout_rule);
        favourButton = (ImageButton) findView(R.id.btn_favour, true);
        favourTipsText = findViewById(R.id.tv_favour_tips);
        facilityButton = (Button) findView(R.id.btn_facility, true);
        facilityLayout = findViewById(R.id.layout_facility);
        facilityNumText = findViewById(R.id.tv_facility_num);
        facilityList = findViewById(R.id.rv_facility);
        prebookingButton = (Button) findView(R.id.btn_prebooking, true);
        // The label follows the same isSpecialServiceBookable check that routes startPrebooking.
        // It reads "book_now" on the direct booking path and "Prebooking" otherwise.
        prebookingButton.setText(LocaleStrings.get(ProductListActivity.isSpecialServiceBookable(this) ? "book_now" : "Prebooking"));
        memberAccessButton = (Button) findView(R.id.btn_member_access, true);
        serviceButton = (Button) findView(R.id.btn_service, true);

        bannerIndicator = findViewById(R.id.bannerIndicatorView);
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 only when the app bar is fully expanded. Any collapse gives a
                // negative value and disables pull-to-refresh, so dragging down in collapsed
                // content scrolls instead of refreshing.
                refreshLayout.setEnabled(i >= 0);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the separate indicator view on the page the banner has settled on.
                bannerIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initRefresh();

        promptText = findViewById(R.id.tv_prompt);

        priceNoteText = findViewById(R.id.tv_price_note);

        prebookingNoteText = findViewById(R.id.tv_prebooking_note);

        mpvLayout = findViewById(R.id.cl_mpv);
        mpvTitleText = findViewById(R.id.tv_mpv_title);
        mpvContentText = findViewById(R.id.tv_mpv_content);
        mpvSubContentText = findViewById(R.id.tv_mpv_sub_content);
    }

    private void loadDetail() {
        // Returns at once while a request is in flight. A refresh, a login event and a
        // reconnection arriving together therefore send only one request.
        if (isRequesting) return;
        isRequesting = true;

        Logger.debug("---------->lounge_Id =" + loungeId);

        // A non-empty cached response is bound immediately, so stale content shows while the
        // network call runs. The callback gets true as its second argument only when nothing was
        // cached.
        final String cached = CacheManager.getLoungeDetail(loungeId);
        final boolean bCache = !TextUtils.isEmpty(cached);
        if (bCache) {
            bindDetail(cached, 0);
        }
        RequestParams params = new RequestParams(ApiUrls.LOUNGE_DETAIL);
        // Without extra params, only "id" is sent. Otherwise every map entry is sent as key and
        // value strings, and the id goes out only if the map itself holds one.
        if (CollectionUtils2.isEmpty(extraParams)) {
            params.put("id", loungeId);
        } else {
            Set<Map.Entry> entries = extraParams.entrySet();
            for (Map.Entry entry : entries) {
                params.put(entry.getKey() + "", entry.getValue() + "");
            }
        }
        RequestExecutor.executeJson(params, new JsonCallback<String>(this, !bCache) {
            @Override
            public void onSuccess(final String result) {
                // The content state and loadFailed are reset before the comparison, so even an
                // unchanged response clears an earlier error. The comparison is on the raw string,
                // so any difference at all triggers a save and a full rebind.
                loadMaster.showContent();
                loadFailed = false;
                if (result.equals(cached)) {
                    return;
                }
                CacheManager.saveLoungeDetail(loungeId, result);
                bindDetail(result, 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner and clears the in-flight flag so the next loadDetail
                // can run.
                refreshLayout.setRefreshing(false);
                isRequesting = false;
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);
                loadFailed = true;
                // The error page and the hidden detail and bottom areas appear only when no cache
                // was bound. With cached content on screen, the failure is only recorded in
                // loadFailed for a later reconnection reload.
                if (TextUtils.isEmpty(cached)) {
                    loadMaster.showError();
                    detailLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 绑定贵宾厅详情页数据
     *
     * @param action 0-绑定缓存 1-绑定最新
     */
    private void bindDetail(String result, int action) {
        LoungeDetailEntity baseEntity = JSON.parseObject(result, LoungeDetailEntity.class);
        loungeInfo = baseEntity.getDetail();
        // A response without a detail object leaves loungeInfo null and the previously bound views
        // untouched.
        if (null == loungeInfo) return;

        detailLayout.setVisibility(View.VISIBLE);

        String mpvTitle = loungeInfo.getMpvTitle();
        String mpvContent = loungeInfo.getMpvContent();
        String mpvSubContent = loungeInfo.getMpvSubContent();
        // The mpv card is shown when at least one of its three texts is non-empty, and hidden when
        // all three are empty.
        if (TextUtils.isEmpty(mpvTitle) && TextUtils.isEmpty(mpvContent) && TextUtils.isEmpty(mpvSubContent)) {
            mpvLayout.setVisibility(View.GONE);
        } else {
            mpvLayout.setVisibility(View.VISIBLE);
            ViewUtils.setText(mpvTitleText, mpvTitle);
            ViewUtils.setText(mpvContentText, mpvContent);
            ViewUtils.setText(mpvSubContentText, mpvSubContent);
        }

        // Runs after loungeInfo is assigned because it reads isBookable from it.
        updateBottomButtons();


        // The analytics call fires on the first bind that yields a non-empty code. Later binds,
        // such as the fresh response after a cached one or a pull-to-refresh, skip it. The next
        // line still reassigns the code, so the latest code wins.
        if (TextUtils.isEmpty(loungeCode)) {
            loungeCode = loungeInfo.getCode();
            AnalyticsKeys.log(loungeCode, loungeCode, "lounge");
        }

        loungeCode = loungeInfo.getCode();
        loungeName = loungeInfo.getName();
        cityName = loungeInfo.getCityName();
        imageUrl = loungeInfo.getImgUrl();
        imageList = loungeInfo.getImagesList();
        // The list from loungeInfo is handed to setBanner. An empty list gets one blank ImageInfo
        // added to it there.
        setBanner(imageList);
        String applyItems = loungeInfo.getApplyItems();
        applyItemList.clear();
        applyItemList.add(applyItems);
        // Rebuilds facilityItems and resets the amenity list to its horizontal layout.
        parseFacilities(applyItems);

        nameText.setText(loungeName);
        timeText.setText(loungeInfo.getBusinesshours());
        String terminal = loungeInfo.getTerminal();
        loungeInfo.getInspection();
        String boardinggate = loungeInfo.getBoardinggate();
        String location = loungeInfo.getLocation();
        String region = loungeInfo.getRegion();
        String type = loungeInfo.getType();
        // Each optional text follows the same rule: hidden when its value is null or empty,
        // otherwise shown with the value. The boarding gate is prefixed with the localized
        // "boarding_gate_desc_prefix" string.
        if (!TextUtils.isEmpty(terminal)) {
            terminalText.setVisibility(View.VISIBLE);
            terminalText.setText(terminal);
        } else {
            terminalText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(region)) {
            regionText.setVisibility(View.VISIBLE);
            regionText.setText(region);
        } else {
            regionText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(type)) {
            typeText.setVisibility(View.VISIBLE);
            typeText.setText(type);
        } else {
            typeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(boardinggate)) {
            gateText.setVisibility(View.VISIBLE);
            gateText.setText(LocaleStrings.get("boarding_gate_desc_prefix") + boardinggate);
        } else {
            gateText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(location)) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(location);
        } else {
            locationText.setVisibility(View.GONE);
        }
        String rule = loungeInfo.getRule();
        if (TextUtils.isEmpty(rule)) {
            ruleLayout.setVisibility(View.GONE);
        } else {
            ruleLayout.setVisibility(View.VISIBLE);
            ruleText.setText(rule);
        }

        // The price note is hidden when additionalWord is empty or on the direct booking path. Its
        // text is set in either case.
        priceNoteText.setVisibility(TextUtils.isEmpty(loungeInfo.getAdditionalWord()) || ProductListActivity.isSpecialServiceBookable(this) ? View.GONE : View.VISIBLE);
        priceNoteText.setText(loungeInfo.getAdditionalWord());

        prebookingNoteText.setVisibility(TextUtils.isEmpty(loungeInfo.getBookingWord()) ? View.GONE : View.VISIBLE);
        prebookingNoteText.setText(loungeInfo.getBookingWord());

        updateFavourState();

        // The prompt shows only when isAllowWriteOff is explicitly false. A null or true value
        // hides it.
        findViewById(R.id.tv_prompt).setVisibility((null == loungeInfo.isAllowWriteOff() || Boolean.TRUE.equals(loungeInfo.isAllowWriteOff())) ? View.GONE : View.VISIBLE);
    }

    private void syncUserState() {
        SyncHelper.sync();
    }

    private void showFavourTips(boolean isAdded) {
        // The tip view is disabled and any running animation cleared before the new one starts.
        // The set is built with false, so the translate and the fade from alpha 0 to 1 each keep
        // their own interpolator. Both last 500 ms.
        favourTipsText.setEnabled(false);

        favourTipsText.clearAnimation();

        AnimationSet animationSet = new AnimationSet(false);
        Animation translateToAnim = AnimationUtil.createTranslateAnimation(0, 0, -1, 0, 500);
        animationSet.addAnimation(translateToAnim);
        animationSet.addAnimation(AnimationUtil.createAlphaAnimation(0, 1, 500));

        favourTipsText.setVisibility(View.VISIBLE);
        favourTipsText.setText(LocaleStrings.get(isAdded ? "add_lounge_favourites" : "removed_lounge_favourites"));
        favourTipsText.startAnimation(animationSet);
        // Three seconds after showing, the tip is re-enabled and hidden again.
        favourTipsText.postDelayed(new Runnable() {
            @Override
            public void run() {
                favourTipsText.setEnabled(true);
                favourTipsText.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onClick(View view) {
        if (clickChecker == null) {
            clickChecker = new ClickGuard();
        }

        MethodTrace trace = MethodTrace.enter("com/lantavo/en/latam/activity/lounge/LoungeDetailActivity", "onClick",
                new Object[]{view});
        // When the guard reports true, the click is dropped before super.onClick and the switch
        // run.
        if (clickChecker.check(trace)) return;

        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_facility:
                updateFacilityList(false);
                break;
            case R.id.btn_favour:
                // Favourite, prebooking and member access need a logged-in user and open login
                // otherwise. The service button always opens login.
                if (MyApplication.isLoginState()) {
                    toggleFavour();
                } else {
                    AppHelper.openLogin(this);
                }
                break;
            case R.id.btn_prebooking:
                if (MyApplication.isLoginState()) {
                    // The access check gets type "1" and continues into startPrebooking through
                    // the lambda.
                    UserSession.checkAccess(this, "1", () -> startPrebooking());
                } else {
                    AppHelper.openLogin(this);
                }
                break;
            case R.id.btn_member_access:
                if (MyApplication.isLoginState()) {
                    checkMemberAccess();
                } else {
                    AppHelper.openLogin(this);
                }
                break;
            case R.id.btn_service:
                AppHelper.openLogin(this);
                break;
        }
    }

    private void openDragonCard() {
        ActivityNavigator.start(this, DragonCardActivity.class);
    }

    private void openWebPage(String url, boolean isClose) {
        // The web screen receives the URL, whether to close after it, and this activity's name
        // under "from".
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isClose", isClose);
        bundle.putString("from", "LoungeDetailActivity");
        ActivityNavigator.startWithExtras(this, WebWithoutTitleBarActivity.class, bundle);
    }

    private void initRefresh() {
        ViewUtils.setSwipeColor(refreshLayout, R.color.all_tab);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once and nothing is requested.
                // updateFavourState here uses the loungeInfo already bound, before the new
                // response arrives.
                if (NetWorkUtils.isConnected(LoungeDetailActivity.this)) {
                    refreshLayout.setRefreshing(true);
                    loadDetail();
                    syncUserState();
                    updateFavourState();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private BusListener busListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (busListener != null) {
            // Unregisters only when a listener object was set.
            EventBusHelper.unregister(this, tag, busListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage event) {
        if (null == event) return;
        String key = event.getKey();
        // A completed purchase closes the screen. A login reloads the detail, so per-user fields
        // such as the favourite flag refresh.
        switch (key) {
            case "lounge_purchase_success":
                finish();
                break;
            case "EVENT_LOGIN_SUCCESS":
                Logger.debug("-------->登陆成功");
                loadDetail();
                syncUserState();
                updateFavourState();
                break;
            case "msg_internet_connected":
                // 已隐藏界面中且有网络才去显示
                if (loadFailed) {
                    loadDetail();
                    syncUserState();
                    updateFavourState();
                }
                break;
        }
    }

    /**
     * 更新收藏状态
     */
    private void updateFavourState() {
        if (null == loungeInfo) return;
        // The button's selected state mirrors the favourite flag of the last bound detail.
        favourButton.setSelected(loungeInfo.isFavorite());
    }

    /**
     * 请求会员权益
     */
    private void checkMemberAccess() {
        // Asks the server what member access opens for this lounge code. When "state" is missing
        // it defaults to "00" and takes the default branch. Only state "11" navigates: result 0
        // opens DragonCardActivity. Result 1 opens action.url with action.close, or
        // DragonCardActivity when there is no action object. A different state opens login when
        // needLogin is true and toasts a non-empty note.
        RequestParams params = new RequestParams(ApiUrls.MEMBER_ACCESS);
        params.put("code", loungeCode);

        HttpClient.request(params, new JsonCallback<String>(this, false, true) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String state = resultJson.has("state") ? resultJson.getString("state") : "00";
                    String note = resultJson.has("note") ? resultJson.getString("note") : "";

                    // The raw response is stored under loungeCode whenever it differs from the
                    // stored copy. onError replays that copy.
                    String cache = CacheManager.getMemberAccess(loungeCode);
                    if (!result.equals(cache)) {
                        CacheManager.saveMemberAccess(loungeCode, result);
                    }

                    switch (state) {
                        case "11":
                            // result 0 打开龙卡页面，1 打开 action 中的网页
                            int nResult = resultJson.getInt("result");
                            switch (nResult) {
                                case 0:
                                    openDragonCard();
                                    break;
                                case 1:
                                    JSONObject actionObj = resultJson.has("action") ? resultJson.getJSONObject("action") : null;
                                    if (actionObj != null) {
                                        // Example: with state "11", result 1 and an action of url
                                        // "u" and close true, openWebPage("u", true) runs. If the
                                        // action lacks "url" or "close", getString or getBoolean
                                        // throws, and the catch opens DragonCardActivity.
                                        String url = actionObj.getString("url");
                                        boolean isClose = actionObj.getBoolean("close");
                                        if (url != null && url.length() != 0)
                                            openWebPage(url, isClose);
                                    } else {
                                        openDragonCard();
                                    }
                                    break;
                            }
                            break;
                        default:
                            boolean needLogin = resultJson.has("needLogin") && resultJson.getBoolean("needLogin");
                            if (needLogin) {
                                AppHelper.openLogin(LoungeDetailActivity.this);
                            }
                            if (!TextUtils.isEmpty(note)) {
                                ToastHelper.show(note);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any parse or type error in the response falls back to opening
                    // DragonCardActivity.
                    e.printStackTrace();
                    openDragonCard();
                }
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                super.onError(error, isOnCallback);

                // Replays the cached answer's result branch without checking its state. Without a
                // cache, DragonCardActivity opens. A cache that fails to parse opens nothing.
                String cache = CacheManager.getMemberAccess(loungeCode);
                if (!TextUtils.isEmpty(cache)) {
                    try {
                        JSONObject jsonObject = new JSONObject(cache);
                        int nResult = jsonObject.getInt("result");
                        switch (nResult) {
                            case 0:
                                openDragonCard();
                                break;
                            case 1:
                                JSONObject actionObj = jsonObject.has("action") ? jsonObject.getJSONObject("action") : null;
                                if (actionObj != null) {
                                    String url = actionObj.getString("url");
                                    boolean isClose = actionObj.getBoolean("close");
                                    Log.e("url", url + ".");
                                    if (url != null && url.length() != 0) {
                                        openWebPage(url, isClose);
                                    }
                                } else {
                                    openDragonCard();
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    openDragonCard();
                }
            }
        });
    }

    private void requestPrebookingPrice() {
        RequestParams params = new RequestParams(ApiUrls.PREBOOKING_PRICE);
        // Sends the id from the bound detail, not the loungeId field taken from the intent.
        params.add("loungeId", loungeInfo.getId());
        params.setShowLoading(false);
        HttpClient.request(params, new JsonCallback<BaseResponseEntity<LoungeUnitPriceEntity>>(this) {
            @Override
            public void onSuccess(BaseResponseEntity<LoungeUnitPriceEntity> result) {
                LoungeUnitPriceEntity payload = result.getPayload();
                // A missing payload shows the unavailable dialog instead of opening prebooking.
                if (payload == null) {
                    UIHelper.showUnavailableDialog(getSupportFragmentManager());
                    return;
                }

                // Copies the price into loungeInfo, so currency "USD" and price "25" become "USD
                // 25". The server timestamp, time zone and description list are copied the same
                // way. These values stay on loungeInfo until the next bind replaces it, and the
                // changed object is passed to PrebookingActivity.
                loungeInfo.setUnitPrice(String.format("%s %s", payload.getCurrencyType(), payload.getUnitPrice()));
                loungeInfo.setCurrentTimeMillis(result.getTimestamp());
                loungeInfo.setTimeZone(payload.getTimeZone());
                loungeInfo.setDescList(payload.getDescList());
                PrebookingActivity.start(LoungeDetailActivity.this, loungeInfo);
            }
        });
    }

    /**
     * 开始预约类型
     */
    private void startPrebooking() {
        // On the direct booking path, the booking-details request replaces the price lookup.
        if (ProductListActivity.isSpecialServiceBookable(this)) {
            openAsBooking();
            return;
        }
        requestPrebookingPrice();
    }

    private void toggleFavour() {
        switchFavour();
    }

    private void setFavour(boolean isFavorite) {
        // Updates the button, the tip and the in-memory flag before rewriting the cache, so the
        // screen reflects the change even when no cache exists.
        favourButton.setSelected(isFavorite);
        showFavourTips(isFavorite);

        loungeInfo.setFavorite(isFavorite);

        // Rewrites the cached detail response under loungeId with the new favourite flag. Since
        // this string differs from the next server response, the next load always rebinds.
        String cached = CacheManager.getLoungeDetail(loungeId);
        if (!TextUtils.isEmpty(cached)) {
            LoungeDetailEntity cachedEntity = JSON.parseObject(cached, LoungeDetailEntity.class);
            if (cachedEntity != null && cachedEntity.getDetail() != null) {
                cachedEntity.getDetail().setFavorite(isFavorite);
                CacheManager.saveLoungeDetail(loungeId, JSON.toJSONString(cachedEntity));
            }
        }
    }

    /**
     * isFirst forces the horizontal strip. Otherwise the orientation flips. For example, the
     * parseFacilities call sets horizontal with "Show_All_Amenities", a tap gives vertical with
     * "View_Less_Amenities", and another tap goes back. The adapter is created once over
     * facilityItems. Later calls only notify it, so convert runs again and applies the widths for
     * the new orientation.
     */
    private void updateFacilityList(boolean isFirst) {
        RecyclerView.LayoutManager layoutManager = facilityList.getLayoutManager();
        if (layoutManager == null) {
            // 默认设置成LinearLayoutManager.HORIZONTAL，当按钮点时设置成LinearLayoutManager.VERTICAL
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            facilityList.setLayoutManager(layoutManager);
        }
        // Relies on the list's layout manager being a LinearLayoutManager, as the branch above
        // sets it.
        LinearLayoutManager lm = (LinearLayoutManager) facilityList.getLayoutManager();
        lm.setOrientation(isFirst || lm.getOrientation() == LinearLayoutManager.VERTICAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        facilityButton.setText(LocaleStrings.get(lm.getOrientation() == LinearLayoutManager.HORIZONTAL ? "Show_All_Amenities" : "View_Less_Amenities"));

        RecyclerView.Adapter adapter = facilityList.getAdapter();
        if (adapter == null) {
            adapter = new FacilityAdapter(R.layout.item_lounge_facility, facilityItems);
            facilityList.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    private List<ImageInfo> imageList;
    private String cityName;
    private String loungeName;
    private String imageUrl;

    /**
     * A null list becomes a new empty list. An empty list gets one blank ImageInfo so the banner
     * still has a page. The indicator appears only for two or more images, with one dot count per
     * image; three images give a count of 3. Failures are only logged.
     */
    private void setBanner(List<ImageInfo> imageList) {
        try {
            if (null == imageList) {
                imageList = new ArrayList<>();
            }
            if (imageList.size() == 0) {
                imageList.add(new ImageInfo());
            }
            banner.setDatas(imageList);
            if (imageList.size() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
                bannerIndicator.setCounts(imageList.size());
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析公共设施
     */
    private void parseFacilities(String data) {
        // The data holds items separated by "||", each in the form text "#_#" image address. For
        // example, "Wifi#_#<http address>||Bar" yields one item for Wifi, and Bar is skipped
        // because it lacks "http". The count reads "x 1". Empty or null data hides the header, the
        // count and the button. updateFacilityList(true) still runs in both cases.
        try {
            facilityItems.clear();
            if (data == null || data.length() == 0) {
                // 隐藏标题项
                facilityLayout.setVisibility(View.GONE);
                facilityNumText.setVisibility(View.GONE);
                facilityButton.setVisibility(View.GONE);
            } else {
                // 显示标题项
                facilityLayout.setVisibility(View.VISIBLE);

                String[] items = data.split("\\|\\|");
                for (int i = 0; i < items.length; i++) {
                    if (items[i].contains("http")) {
                        // An item containing "http" but no "#_#" makes item[1] throw. The catch
                        // then stops parsing, and the count and list are not updated.
                        String[] item = items[i].split("#_#");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("text", item[0]);
                        map.put("pic", item[1]);
                        facilityItems.add(map);
                    }
                }
                facilityLayout.setVisibility(View.VISIBLE);
                facilityNumText.setVisibility(View.VISIBLE);
                facilityButton.setVisibility(View.VISIBLE);

                facilityNumText.setText(LocaleStrings.get("ServiteItemList_Amenities") + " x " + facilityItems.size());
            }

            updateFacilityList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Argentina: open airport service booking details
     */
    private void openAsBooking() {
        // Requests booking details by lounge code. A payload opens AsBookingDetailsActivity with
        // "99". A null payload does nothing.
        RequestParams params = new RequestParams(ApiUrls.AS_DETAILS);
        params.add("code", loungeInfo.getCode());

        RequestExecutor.execute(params, new ApiCallback<BaseResponseEntity<AsDetailsEntity>>(this) {
            @Override
            public void onSuccess(BaseResponseEntity<AsDetailsEntity> result) {
                AsDetailsEntity detailsEntity = result.getPayload();
                if (null != detailsEntity) {
                    AsBookingDetailsActivity.launch(LoungeDetailActivity.this, detailsEntity, "99");
                }
            }
        });
    }

    private void switchFavour() {
        if (null == loungeInfo) return;
        // The current flag picks removal or addition, both with type "1". Only the matching
        // callback calls setFavour, and the other callback is left empty.
        if (loungeInfo.isFavorite()) {
            FavourStore.removeFavour(this, loungeCode, "1", new FavourStore.FavourCallback() {
                @Override
                public void onAdded() {

                }

                @Override
                public void onRemoved() {
                    setFavour(false);
                }
            });
        } else {
            FavourStore.addFavour(this, loungeCode, "1", new FavourStore.FavourCallback() {
                @Override
                public void onAdded() {
                    setFavour(true);
                }

                @Override
                public void onRemoved() {

                }
            });
        }
    }

    @Override
    public synchronized MyProgressDialog providesDialog() {
        // Builds a new dialog on every call.
        return MyProgressDialog.create(this);
    }

    private void updateBottomButtons() {
        // Shows the bottom bar on every bind. On the direct booking path, only the prebooking
        // button is shown and the member check is skipped.
        bottomLayout.setVisibility(View.VISIBLE);

        // 是否可预约
        if (ProductListActivity.isSpecialServiceBookable(this)) {
            prebookingButton.setVisibility(View.VISIBLE);
            memberAccessButton.setVisibility(View.GONE);
            return;
        }

        // 是否可预约
        prebookingButton.setVisibility(loungeInfo.isBookable() ? View.VISIBLE : View.GONE);

        BootUpEntity bootUpEntity = BootUpCache.getBootUp(UserSession.getUserId());
        // 是否有会员权益
        memberAccessButton.setVisibility((AppHelper.isGuest() && bootUpEntity != null && !bootUpEntity.isMemberAccess()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        // The direct booking path reports its own page name. Otherwise the base name is used.
        if (ProductListActivity.isSpecialServiceBookable(this)) {
            return "argentina_lounge_detail";
        }
        return super.getPageName();
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        // Retrying from the error page goes through loadData into loadDetail, so the in-flight
        // guard applies.
        loadData();
    }

    /**
     * Binds amenity rows according to the list's current orientation, which updateFacilityList
     * sets before refreshing.
     */
    private class FacilityAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {
        public FacilityAdapter(int layoutResId, List<HashMap<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
            ImageView img = (ImageView) helper.getView(R.id.img_facility);
            TextView txtTitle = (TextView) helper.getView(R.id.tv_des);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) facilityList.getLayoutManager();
            if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {// 当前为水平
                txtTitle.setVisibility(View.GONE);
                // In the horizontal strip each item is 1/5 × 1.1 = 22% of the list's measured
                // width, with no title. A 1000 px list gives 220 px items, so four icons and part
                // of a fifth are visible.
                helper.itemView.getLayoutParams().width = (int) (facilityList.getMeasuredWidth() * 1.0f / 5 * 1.1f);
            } else {
                // The vertical list uses wrap-content width and shows the title from the "text"
                // key.
                helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                txtTitle.setText(item.get("text"));
                txtTitle.setVisibility(View.VISIBLE);
            }

            // Loads the "pic" address from the map into the icon through GlideUtils.
            GlideUtils.loadImage(LoungeDetailActivity.this, item.get("pic"), img);
        }

    }

}
