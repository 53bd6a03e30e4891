/*
 * Shows one retail offer (image banner, name, location lines, publicity rules, discount) and links
 * to its list of locations. The offer either arrives as a serialized "bundle_data" extra and is
 * rendered straight away, or is fetched by POST. The request uses retailCodes, trafficSiteId and
 * any parameters parsed from "bundle_params". loadData relies on init having set the ids or
 * detail, and on initView having bound the views. A successful fetch stores the result in detail,
 * and loadData calls itself to render it. A failed or empty response shows the error state, from
 * which onRetry fetches again.
 */
package com.lantavo.en.latam.activity.retails;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.DownloadRequests;
import app.http.RequestParams;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.ImageBannerAdapter;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.net.entity.ImageInfo;
import com.lantavo.en.latam.net.entity.RetailDetailEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import callsite.MethodCall;
import clickguard.FastClickChecker;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetailsDetailsActivity extends BaseLatamActivity {

    private LinearLayout detailLayout;
    private Banner<ImageInfo, ImageBannerAdapter> banner;
    private TextView nameView;
    private TextView discountView;
    private TextView terminalView;
    private TextView regionView;
    private TextView typeView;
    private TextView inspectionView;
    private TextView gateView;
    private TextView locationView;
    private TextView timeView;
    private TextView ruleView;
    private TextView allLocationsView;
    private LinearLayout ruleLayout;
    private Button redeemButton;
    private BannerIndicatorView bannerIndicator;
    /**
     * The offer being shown; null until passed in or fetched. loadData renders it when set and
     * requests it when null.
     */
    private HomeIndexEntity.InnerData detail;
    private ViewGroup bottomLayout;

    private String retailCodes;
    private String trafficSiteId;

    /**
     * Parameters parsed from "bundle_params"; null when that extra is absent or empty.
     */
    private Map extraParams;

    private FastClickChecker clickChecker;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        retailCodes = getIntent().getStringExtra("retailCodes");
        trafficSiteId = getIntent().getStringExtra("trafficSiteId");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bundle_data")) {
            // When this extra is present, loadData renders from it and makes no network request.
            detail = (HomeIndexEntity.InnerData) getIntent().getSerializableExtra("bundle_data");
        }

        // 参数串里的 retailCodes 和 trafficSiteId 覆盖上面的值
        String extra = getIntent().getExtras() != null ? getIntent().getExtras().getString("bundle_params", "") : "";
        if (!TextUtils.isEmpty(extra)) {
            extraParams = UIHelper.parseParamsMap(extra);
            // A key missing from the parsed map becomes "" rather than null, because of the string
            // concatenation. For example, params without "trafficSiteId" still send
            // trafficSiteId="" in the request.
            retailCodes = "" + extraParams.getOrDefault("retailCodes", "");
            trafficSiteId = "" + extraParams.getOrDefault("trafficSiteId", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retails_details;
    }

    @Override
    public void onClick(View v) {
        if (clickChecker == null) {
            clickChecker = new FastClickChecker();
        }
        MethodCall call = MethodCall.create("com/lantavo/en/latam/activity/retails/RetailsDetailsActivity", "onClick",
                new Object[]{v});
        if (clickChecker.isRepeated(call)) {
            return;
        }
        super.onClick(v);
        int viewId = v.getId();
        // The redeem button and the underlined "all locations" link both open the same locations
        // screen.
        if (viewId == R.id.btn_redeem || viewId == R.id.tv_all_locations) {
            openLocations();

        }
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        // detail is still null after a failed or empty fetch, so this call sends the request
        // again.
        loadData();
    }

    /**
     * 打开营业地点
     */
    private void openLocations() {
        Bundle extras = new Bundle();
        // Passes whatever detail currently holds to the locations screen.
        extras.putSerializable("data", detail);
        IntentHelper.openActivityWithBundle(this, RetailsLocationActivity.class, extras);
    }

    @Override
    protected void loadData() {
        if (detail != null) {
            detailLayout.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            // Only the offer's single imgUrl is used, so the banner indicator stays hidden for
            // this screen.
            images.add(detail.getImgUrl());
            setBannerImages(images);

            nameView.setText(detail.getName());

            // Non-empty terminal, region, travel type and location guide are joined with newlines.
            // For example, terminal "T1" and guide "Gate 5", with the other two empty, give
            // "T1\nGate 5".
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(detail.getTerminal())) {
                sb.append(detail.getTerminal());
            }
            if (!TextUtils.isEmpty(detail.getRegion())) {
                sb.append("\n");
                sb.append(detail.getRegion());
            }
            if (!TextUtils.isEmpty(detail.getTravelType())) {
                sb.append("\n");
                sb.append(detail.getTravelType());
            }
            if (!TextUtils.isEmpty(detail.getLocationGuide())) {
                sb.append("\n");
                sb.append(detail.getLocationGuide());
            }
            // When all four parts are empty, the whole terminal view is hidden instead of showing
            // blank text.
            if (sb.length() > 0) {
                terminalView.setVisibility(View.VISIBLE);
                terminalView.setText(sb);
            } else {
                terminalView.setVisibility(View.GONE);
            }
            String publicity = detail.getPublicity();
            if (TextUtils.isEmpty(publicity)) {
                ruleLayout.setVisibility(View.GONE);
            } else {
                ruleLayout.setVisibility(View.VISIBLE);
                ruleView.setText(publicity);
            }

            if (TextUtils.isEmpty(detail.getDiscount())) {
                discountView.setVisibility(View.GONE);
            } else {
                discountView.setText(detail.getDiscount());
                discountView.setVisibility(View.VISIBLE);
            }

            // The bottom bar with the redeem button appears only after an offer has been rendered.
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            RequestParams params = new RequestParams("visa/latam/retail/findDetail");
            // A null id is left out of the request; after "bundle_params" was parsed, neither can
            // be null.
            if (retailCodes != null) {
                params.putParam("retailCodes", retailCodes);
            }
            if (trafficSiteId != null) {
                params.putParam("trafficSiteId", trafficSiteId);
            }
            // 合并扩展参数，已存在的键不覆盖
            if (!CollectionUtils2.isEmptyMap(extraParams)) {
                Set<Map.Entry<String, Object>> entries = extraParams.entrySet();
                for (Map.Entry entry : entries) {
                    // Keys already in the request, such as retailCodes and trafficSiteId, are kept
                    // and the map's value is only logged. Other values are sent as strings, so a
                    // null value is sent as "null".
                    if (params.getParams().get("" + entry.getKey()) == null) {
                        Object value = entry.getValue();
                        params.putParam("" + entry.getKey(), "" + value);
                    } else {
                        Logger.d(String.format("bodyParams contains key = %s, ignore add it.", entry.getKey()));
                    }
                }
            }
            DownloadRequests.post(params, new LacHttpCallback<String>(this, true) {
                @Override
                public void onSuccess(String result) {
                    // The body is parsed as RetailDetailEntity, and its data is cast to the same
                    // InnerData type that "bundle_data" supplies.
                    BaseResponseEntity entity = JSON.parseObject(result, RetailDetailEntity.class);
                    detail = (HomeIndexEntity.InnerData) entity.getData();
                    if (detail != null) {
                        loadMaster.showContent();
                        // detail is now non-null, so this second call takes the render branch and
                        // sends no further request.
                        loadData();
                    } else {
                        // A response without data is treated like a failure, so onRetry can fetch
                        // again.
                        loadMaster.showError();
                    }
                }

                @Override
                public void handleFailure(Throwable e, boolean isServerError) {
                    // The base handling runs first, then the page switches to the error state.
                    super.handleFailure(e, isServerError);
                    loadMaster.showError();
                }
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.coordinator)
                .init();
    }

    @Override
    protected void initView() {
        detailLayout = findViewById(R.id.layout_detail);
        // Kept hidden until loadData has content to show.
        detailLayout.setVisibility(View.GONE);
        nameView = findViewById(R.id.tv_name);
        timeView = findViewById(R.id.tv_time);
        allLocationsView = (TextView) findClickableView(R.id.tv_all_locations, true);
        // setFlags replaces the paint's flags, so the link ends up with only underline and
        // anti-aliasing.
        allLocationsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        discountView = findViewById(R.id.tv_discount);
        bottomLayout = findViewById(R.id.layout_bottom);

        banner = findViewById(R.id.banner);
        banner.setScrollTime(500);
        // Turns off auto-looping and touch interception, and nested scrolling on the banner's
        // ViewPager2, so paging happens only by swiping.
        banner.isAutoLoop(false);
        banner.setIntercept(false);
        banner.getViewPager2().setNestedScrollingEnabled(false);
        // Starts with no data; setBannerImages supplies the items later, and the two drawables are
        // handed to the adapter.
        ImageBannerAdapter bannerAdapter = new ImageBannerAdapter(null, R.drawable.retail_default, R.drawable.empty_img);
        banner.setAdapter(bannerAdapter);

        detailLayout = findViewById(R.id.layout_detail);
        backButton = (ImageButton) findClickableView(R.id.btn_back, true);
        terminalView = findViewById(R.id.tv_terminal);
        regionView = findViewById(R.id.tv_region);
        typeView = findViewById(R.id.tv_type);
        inspectionView = findViewById(R.id.tv_inspection);
        gateView = findViewById(R.id.tv_gate);
        locationView = findViewById(R.id.tv_location);
        ruleView = findViewById(R.id.tv_rule);
        ruleLayout = findViewById(R.id.layout_rule);
        redeemButton = (Button) findClickableView(R.id.btn_redeem, true);
        bannerIndicator = findViewById(R.id.bannerIndicatorView);

        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the page the user swipes to.
                bannerIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Wraps each URL in an ImageInfo for the banner; a null or empty list becomes one ImageInfo
     * with no URL, so the banner still gets one page.
     */
    private void setBannerImages(List<String> images) {
        try {
            List<ImageInfo> imageDpList = new ArrayList<>();
            // 判空校验
            if (!CollectionUtils2.isEmptyCollection(images)) {
                for (int i = 0; i < images.size(); i++) {
                    ImageInfo item = new ImageInfo();
                    item.setUrl(images.get(i));
                    imageDpList.add(item);
                }
            }
            if (imageDpList.size() == 0) {
                ImageInfo item = new ImageInfo();
                imageDpList.add(item);
            }

            banner.setDatas(imageDpList);
            // Counts the URLs passed in, not the padded list, so the added empty item never shows
            // an indicator. For example, 3 URLs show it with count 3, and 1 URL hides it.
            if (images.size() > 1) {//数量大于1时才显示指示器
                bannerIndicator.setVisibility(View.VISIBLE);
                bannerIndicator.setCounts(images.size());
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the rest of loadData still fills in the
            // text views.
            e.printStackTrace();
        }
    }
}
