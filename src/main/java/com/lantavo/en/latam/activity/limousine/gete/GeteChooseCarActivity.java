/*
 * Shows the vehicle types passed in by the caller, filtered by passenger and luggage counts, and
 * posts the chosen car to the server before opening the passenger-details step. The launch extras
 * are read in init and initData; initViews wires the views and adapter, and initData then fills
 * the list and runs the first filter. The passenger and luggage dialogs change the shared counts,
 * then call updateSummary and loadCars, which rebuilds the list from the unfiltered carTypes each
 * time. A tap on a car either selects it at once or first goes through the upgrade-fee dialog.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.GeteCarAdapter;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import com.lantavo.en.latam.net.entity.GeteUuidEntity;
import com.lantavo.en.latam.utils.BaseObserver;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.RxSchedulerUtils;
import com.lantavo.en.latam.widget.GetePassengerView;
import com.lantavo.en.latam.widget.dialog.DialogLuggage;
import com.lantavo.en.latam.widget.dialog.DialogPassenger;
import com.lantavo.en.latam.widget.dialog.UpgradeFeeDialog;
import com.lantavo.intlapp.dpviews.LoadingBall;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.StringUtils;

import io.reactivex.Observable;

import helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import guard.ClickGuard;
import event.EventMessage;

public class GeteChooseCarActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemClickListener {
    private String adultLabel;
    private String childLabel;
    private String ageRangeLabel;

    private LinearLayoutManager layoutManager;
    private LoadingBall loadingBall;

    private int payType;

    private String uuid;

    private RecyclerView carList;
    private GeteCarAdapter carAdapter;

    private Group noCarGroup;
    private Group cardGroup;

    private Button continueButton;
    /**
     * Unfiltered vehicle list from the launch extras; every filter pass reads from it, so it is
     * never replaced after initData.
     */
    private ArrayList<GeteCarTypeEntity.DataBean.CarTypesBean> carTypes;
    private GetePassengerView passengerView;
    private TextView passengerText;
    private TextView luggageText;
    private String adultsLabel;
    private String childrenLabel;
    private String luggageLabel;
    private TextView pointsText;

    /**
     * Default counts, used only when the launch extras lack the matching keys.
     */
    private int childCount = 1;
    private int adultCount = 1;
    private int luggageCount = 0;

    private ClickGuard clickGuard;

    /**
     * Packs every value into the bundle under the keys that init and initData read back, so a key
     * renamed here must be renamed there too.
     */
    public static void start(Context context, String uuid, String points, ArrayList<GeteCarTypeEntity.DataBean.CarTypesBean> carList,
                             int adultCount, int childCount, int luggageCount, int payType
    ) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("car_list", carList);
        bundle.putString("uuid", uuid);
        bundle.putString("points", points);
        bundle.putInt("bundle_adult", adultCount);
        bundle.putInt("bundle_child", childCount);
        bundle.putInt("bundle_luggage", luggageCount);
        bundle.putInt("bundle_paytype", payType);
        IntentHelper.openActivityWithBundle(context, GeteChooseCarActivity.class, bundle);
    }

    @Override
    protected void init() {
        super.init();
        // The adapter is built with payType in initViews and receives a copy of the int, so a
        // later change to this field does not reach the adapter.
        payType = getIntent().getIntExtra("bundle_paytype", payType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_choose_car;
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click and reused, so repeated-click detection works
        // across calls.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // A click flagged as a repeat returns before super.onClick, so neither the base class nor
        // the dialogs below see it.
        if (clickGuard.isRepeatedClick(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteChooseCarActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        // The passenger view and the passenger text both open the same dialog.
        if (id == R.id.passenger_view || id == R.id.tv_passenger) {
            showPassengerDialog();
        } else if (id == R.id.tv_luggage) {
            showLuggageDialog();
        }
    }

    private void showPassengerDialog() {
        // The dialog starts from the current counts, and its callback writes all three back,
        // including luggage, before the summary and the list are rebuilt.
        DialogPassenger.newInstance()
                .setAdultCount(adultCount).setChildCount(childCount)
                .setLuggageCount(luggageCount)
                .setCallback(new DialogPassenger.SelectListener() {
                    @Override
                    public void onPassengersSelected(int adult, int child, int luggage) {
                        adultCount = adult;
                        childCount = child;
                        luggageCount = luggage;
                        updateSummary();
                        loadCars();
                    }
                }).show(getSupportFragmentManager(), DialogPassenger.class.getSimpleName());
    }

    private void showLuggageDialog() {
        // Only the luggage count changes here; the passenger counts are kept.
        DialogLuggage.newInstance().setLuggageCount(this.luggageCount)
                .setCallback(new DialogLuggage.Callback() {
                    @Override
                    public void onLuggageSelected(int n) {
                        luggageCount = n;
                        updateSummary();
                        // 重新筛选车辆列表
                        loadCars();
                    }
                })
                .show(getSupportFragmentManager(), DialogLuggage.class.getSimpleName());
    }

    private void updateSummary() {
        // The plural label is used only when a count is above 1, so a count of 0 takes the
        // singular, e.g. 2 adults and 0 children give "2 adults, 0 child (…)".
        String text = adultCount + " " + (adultCount > 1 ? adultsLabel : adultLabel) + ", " +
                childCount + " " + (childCount > 1 ? childrenLabel : childLabel) + " (" + ageRangeLabel + ")";
        passengerText.setText(text);
        passengerView.getTv_article().setText(buildPassengerSummary(this, adultCount, childCount, luggageCount));
        // The luggage label gets no plural form; 0 and 3 both use the same label.
        luggageText.setText(luggageCount + " " + luggageLabel);
    }

    /**
     * Builds the three "count label" parts with the number shown bold and colored, and joins them
     * with runs of spaces; it is static so other screens can call it with their own context.
     */
    public static SpannableStringBuilder buildPassengerSummary(Context context, int adultCount, int childCount, int luggageCount) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        String rawAdult = adultCount > 1 ? LanguageManager.getString("adults") : LanguageManager.getString("adult");
        String rawChild = childCount > 1 ? LanguageManager.getString("children") : LanguageManager.getString("child");
        String rawLuggage = LanguageManager.getString("luggage");

        String adultTxt = adultCount + " " + rawAdult;
        SpannableStringBuilder adultSpan = new SpannableStringBuilder(adultTxt);
        // The styled range is the text length minus the label length, which covers the digits and
        // the space: for 2 adults, "2 adults" has 8 characters and "adults" has 6, so characters 0
        // to 2 ("2 ") are bold.
        SpanUtils.setStyleSpan(adultSpan, Typeface.BOLD, 0, adultTxt.length() - rawAdult.length());
        SpanUtils.setColorSpan(adultSpan, ContextCompat.getColor(context, R.color.color_031d40), 0, adultTxt.length() - rawAdult.length());

        String childTxt = childCount + " " + rawChild;
        SpannableStringBuilder childSpan = new SpannableStringBuilder(childTxt);
        SpanUtils.setStyleSpan(childSpan, Typeface.BOLD, 0, childTxt.length() - rawChild.length());
        SpanUtils.setColorSpan(childSpan, ContextCompat.getColor(context, R.color.color_031d40), 0, childTxt.length() - rawChild.length());

        String luggageTxt = luggageCount + " " + rawLuggage;
        SpannableStringBuilder luggageSpan = new SpannableStringBuilder(luggageTxt);
        SpanUtils.setStyleSpan(luggageSpan, Typeface.BOLD, 0, luggageTxt.length() - rawLuggage.length());
        SpanUtils.setColorSpan(luggageSpan, ContextCompat.getColor(context, R.color.color_031d40), 0, luggageTxt.length() - rawLuggage.length());

        spannable.append(adultSpan).append("      ").append(childSpan).append("      ").append(luggageSpan);
        return spannable;
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        // Closes this screen once the booking-success event is posted.
        if ("msg_gete_booking_success".equals(msg.getMessage())) {
            finish();
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Must run after initViews, since it uses pointsText, carAdapter and the summary views set
        // up there.
        carTypes = intent.getParcelableArrayListExtra("car_list");
        titleView.setTextSize(22);
        uuid = LacUtils.removeLineBreaks(intent.getStringExtra("uuid"));
        pointsText.setText(StringUtils.trimText(intent.getStringExtra("points")));
        // Shows the unfiltered list first; loadCars below clears it and shows the filtered result.
        carAdapter.replaceData(carTypes);
        adultCount = intent.getIntExtra("bundle_adult", adultCount);
        childCount = intent.getIntExtra("bundle_child", childCount);
        luggageCount = intent.getIntExtra("bundle_luggage", luggageCount);
        updateSummary();
        loadCars();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        titleView.setTextSize(22);
        pointsText = findViewById(R.id.tv_complimentary_trip);
        passengerText = findViewById(R.id.tv_passenger);
        passengerText.setOnClickListener(this);

        luggageText = findViewById(R.id.tv_luggage);
        luggageText.setOnClickListener(this);
        loadingBall = findViewById(R.id.loading_ball);
        continueButton = findViewById(R.id.btn_continue);
        // The continue button stays hidden and disabled; loadCars disables it again on every
        // reload.
        continueButton.setVisibility(View.GONE);
        continueButton.setOnClickListener(this);
        continueButton.setEnabled(false);
        carList = findViewById(R.id.rv_cars);
        layoutManager = new LinearLayoutManager(this);
        carList.setLayoutManager(layoutManager);
        // 20 dp gap above every item except the first, and 18 dp on the left and right.
        int px4 = ViewUtils.dpToPx(this, 20);
        int spaceLeftPixels = ViewUtils.dpToPx(this, 18);
        carList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (params.getViewLayoutPosition() != 0) {
                    outRect.top = px4;
                }
                outRect.left = spaceLeftPixels;
                outRect.right = spaceLeftPixels;
                // The last item also gets 1.5 × the 20 dp gap below it, so 30 dp.
                if (params.getViewLayoutPosition() == state.getItemCount() - 1) {
                    // 滑到列表最后补充距离底部距离
                    outRect.bottom = (int) (px4 * 1.5F);
                }

            }
        });
        carAdapter = new GeteCarAdapter(payType);
        carList.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(this);
        titleView.setText(LanguageManager.getString("choose_a_vehicle"));
        noCarGroup = findViewById(R.id.group_no_car);
        cardGroup = findViewById(R.id.group_card);
        passengerView = (GetePassengerView) findView(R.id.passenger_view, true);

        luggageLabel = LanguageManager.getString("luggage");
        adultLabel = LanguageManager.getString("adult");
        adultsLabel = LanguageManager.getString("adults");
        childLabel = LanguageManager.getString("child");
        childrenLabel = LanguageManager.getString("children");
        ageRangeLabel = LanguageManager.getString("transport_age_range");
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GeteCarTypeEntity.DataBean.CarTypesBean carType = carAdapter.getData().get(position);
        // Selects at once when payType is 2, when the car is not marked ETL-eligible or when it
        // has no upgrade price; only otherwise does the upgrade-fee dialog come first.
        if (payType == 2 || !carType.isEtlEligible() || TextUtils.isEmpty(carType.getUpgradePrice())) {
            selectCar(position);
        } else {
            UpgradeFeeDialog.create().setOnActionListener((dialog, resultCode) -> {
                // Any other result code from the dialog leaves the list unchanged and sends no
                // request.
                onUpgradeChoice(position, dialog, resultCode);
            }).show(getSupportFragmentManager(), UpgradeFeeDialog.class.getSimpleName());
        }
    }

    private void onUpgradeChoice(int position, DialogFragment dialog, int resultCode) {
        // only result code 407 of the upgrade dialog continues with the selection
        if (resultCode == 407) {
            selectCar(position);
        }
    }

    private void showCarCard() {
        // Shows the no-car group and hides the card group; loadCars uses this for an empty filter
        // result and for errors.
        noCarGroup.setVisibility(View.VISIBLE);
        cardGroup.setVisibility(View.GONE);
    }

    private void loadCars() {
        // With no vehicles from the launch extras there is nothing to filter, so the no-car state
        // is shown straight away.
        if (!CollectionUtils2.isEmptyCollection(carTypes)) {
            loadingBall.setVisibility(View.VISIBLE);
            noCarGroup.setVisibility(View.GONE);
            cardGroup.setVisibility(View.GONE);
            // Clears the visible list and disables continue before the new result arrives, so the
            // old cars are not shown together with the new counts.
            carAdapter.clearCars();
            continueButton.setEnabled(false);

            // filterCarTypes() runs here on the calling thread, before the Observable is built;
            // the chain only delivers its non-null result through the project's scheduler
            // transformer.
            Observable.just(filterCarTypes())
                    .compose(RxSchedulerUtils.ioToMainTransformer())
                    .subscribe(new BaseObserver<List<GeteCarTypeEntity.DataBean.CarTypesBean>>() {
                        @Override
                        public void onNext(List<GeteCarTypeEntity.DataBean.CarTypesBean> list) {
                            loadingBall.setVisibility(View.GONE);
                            if (!CollectionUtils2.isEmptyCollection(list)) {
                                cardGroup.setVisibility(View.VISIBLE);
                                carAdapter.replaceData(list);
                                // Jumps back to the top, since the new list may be shorter than
                                // the old scroll position.
                                layoutManager.scrollToPositionWithOffset(0, 0);
                            } else {
                                showCarCard();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Whatever goes wrong, the spinner is hidden and the no-car state is
                            // shown.
                            super.onError(e);
                            loadingBall.setVisibility(View.GONE);
                            showCarCard();
                        }
                    });
        } else {
            showCarCard();
        }
    }

    /**
     * Keeps each car whose luggage limit and passenger limit both cover the current counts; e.g. 2
     * adults, 1 child and 2 bags keep only cars with maxPassenger ≥ 3 and maxLuggage ≥ 2. It
     * returns null for an empty source, which loadCars never passes in.
     */
    private List<GeteCarTypeEntity.DataBean.CarTypesBean> filterCarTypes() {
        List<GeteCarTypeEntity.DataBean.CarTypesBean> list = null;
        if (!CollectionUtils2.isEmptyCollection(carTypes)) {
            list = new ArrayList<>();
            for (GeteCarTypeEntity.DataBean.CarTypesBean item : carTypes) {
                if (item.getMaxLuggage() >= luggageCount &&
                        item.getMaxPassenger() >= (adultCount + childCount)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private void selectCar(int position) {
        // Reads the car from the adapter's current (filtered) data, so the position must come from
        // that same list.
        GeteCarTypeEntity.DataBean.CarTypesBean carBean = carAdapter.getData().get(position);
        if (carBean != null) {
            RequestParams params = new RequestParams(ApiEndpoints.limoSelectCarV2);
            params.putParam("productId", LacUtils.removeLineBreaks(carBean.getProductId()));
            params.putParam("uuid", uuid);
            params.putParam("productClass", LacUtils.removeLineBreaks(carBean.getProductClass()));
            params.putParam("price", LacUtils.removeLineBreaks(carBean.getPrice()));
            params.putParam("upgradePrice", LacUtils.removeLineBreaks(carBean.getUpgradePrice()));
            params.putParam("productType", LacUtils.removeLineBreaks(carBean.getProductType()));
            params.putParam("picUrl", carBean.getPictureUrl());
            // The counts are sent as strings, taken from the values as they are at tap time.
            params.putParam("adults", "" + adultCount);
            params.putParam("children", "" + childCount);
            params.putParam("luggage", "" + luggageCount);
            params.putParam("carRemark", carBean.getRemark());
            DownloadRequests.post(params, new LacHttpCallback<String>(GeteChooseCarActivity.this) {
                @Override
                public void onSuccess(String response) {
                    GeteUuidEntity entity = JSON.parseObject(response, GeteUuidEntity.class);
                    GeteUuidEntity.DataBean singleData = entity.getData();
                    // Moves on only when the response holds a non-empty uuid; that new uuid, not
                    // the one this screen got, goes to the next step.
                    if (singleData != null && !TextUtils.isEmpty(singleData.getUuid())) {
                        int finalPayType = payType;
                        // For payType 1 with an upgrade price, bit 0x10 is OR-ed in, so 1 becomes
                        // 17; other payType values pass through unchanged.
                        if (payType == 1 && !TextUtils.isEmpty(carBean.getUpgradePrice())) {
                            finalPayType |= 0x10;
                        }
                        GetePassengerDetailsActivity.start(GeteChooseCarActivity.this, singleData.getUuid(), singleData.getCountryCode(), singleData.getPhone(), finalPayType, carBean);
                    } else {
                        GeteChooseCarActivity.this.showNetErrorDialog();
                    }
                }

                @Override
                public void handleFailure(Throwable e, boolean cancelled) {
                    // Runs the base failure handling first, then shows the same network-error
                    // dialog as an empty uuid does.
                    super.handleFailure(e, cancelled);
                    GeteChooseCarActivity.this.showNetErrorDialog();
                }
            });
        }
    }
}
