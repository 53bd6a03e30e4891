/*
 * Shows one flight's itinerary: a header with the trip title, a flight card with weather,
 * departure and arrival airport tabs, an add or remove button, the last update time and a
 * notification, above a list that mixes booking rows with benefit products for the selected
 * airport. The display type extra picks the mode. In add mode the header is built from the flight
 * passed as a parcelable. Otherwise the details are fetched by id, which fills the per-airport
 * booking lists and then loads products. Add and remove go through a confirm dialog, a server call
 * and a result dialog, and a confirmed result finishes the screen with an action code that callers
 * read through parseActionResult.
 */
package com.lantavo.en.latam.activity.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.locale.LanguageManager;

import logging.Logger;
import trace.ClickTrace;
import tabs.TabTitleProvider;
import helper.ViewUtils;
import guard.ClickGuard;
import event.EventMessage;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.FlightAirportAdapter;
import com.lantavo.en.latam.adapter.FlightItineraryAdapter;
import com.lantavo.en.latam.adapter.ProductAdapter;
import com.lantavo.en.latam.entity.PushMsgDataInfo;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.BenefitsEntity;
import com.lantavo.en.latam.net.entity.BenefitsIndexEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.FlightActionResultEntity;
import com.lantavo.en.latam.net.entity.FlightAirportEntity;
import com.lantavo.en.latam.net.entity.FlightBookingsEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.FlightProductEntity;
import com.lantavo.en.latam.net.entity.FlightServiceEntity;
import com.lantavo.en.latam.net.entity.FlightSubscribeParamEntity;
import com.lantavo.en.latam.net.entity.FlightWeatherEntity;
import com.lantavo.en.latam.net.entity.Notification;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.RemoveFlightParamEntity;
import com.lantavo.en.latam.net.entity.UserFlightDetailsEntity;
import com.lantavo.en.latam.utils.DetailsNavigator;
import com.lantavo.en.latam.utils.RichTextUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.en.latam.widget.FlightCardView;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.font.Fonts;
import com.example.dpnetword.entity.BaseResponseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightItineraryActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Booking rows built by addOrderItems from the detail response, one list per airport. Both
     * lists are cleared and refilled on each successful detail load, and loadProducts works on a
     * copy of the list for the selected tab.
     */
    private final List<MultiItemEntity> departureItems = new ArrayList<>();
    private final List<MultiItemEntity> arrivalItems = new ArrayList<>();
    /**
     * Set in initViews from the display type extra. It decides the button text and style, the tips
     * group, the header padding, and whether details are fetched and products reloaded when the
     * tab changes.
     */
    private boolean isAddMode;
    /**
     * Comes from the intent in init, is replaced by each detail response and is restored from
     * saved state. The header, getStationId and the tab lookups dereference it, so it must be
     * non-null before they run.
     */
    private FlightListEntity.DataBean flightData;
    private FlightItineraryAdapter itineraryAdapter;
    private ViewPager2 airportPager;
    /**
     * Passed to bindFlight when the header is built and saved with the instance state. In this
     * code it is only assigned from saved state, while fresh weather responses are bound straight
     * to the card.
     */
    private FlightWeatherEntity weather;
    private AppMessageView messageView;
    /**
     * Main-looper handler for the delayed replaceItems. loadProducts clears it before posting, so
     * only the latest delayed replace can run, and onDestroy clears it so nothing runs after the
     * screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private ClickGuard clickFilter;
    private HttpTask benefitsRequest;

    /**
     * Opens the screen by itinerary id with no flight object, so the data comes from
     * loadFlightDetails, which sends the "id" extra in its request.
     */
    public static void start(Context context, int type, String itineraryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_display_type", type);
        bundle.putString("id", itineraryId);
        IntentHelper.openActivityWithBundle(context, FlightItineraryActivity.class, bundle);
    }

    /**
     * Passes the flight itself and uses request code 484, the same code parseActionResult checks
     * before it reads the action.
     */
    public static void startForResult(FragmentActivity activity, int view, FlightListEntity.DataBean itemEntity, PermissionHelper.ActivityResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_display_type", view);
        bundle.putParcelable("extra_flight", itemEntity);
        IntentHelper.startActivityForResultWithBundle(activity, FlightItineraryActivity.class, bundle, 484, callback);
    }

    /**
     * The dialog can be cancelled only when there is no result. A success dialog has to be closed
     * through its button, which runs handleActionResult and finishes the screen with the action.
     */
    private void showActionResultDialog(String msg, boolean hasResult, int action) {
        UIHelper.showCloseDialog(new CloseDialogConfig.Builder()
                        .content(msg)
                        .cancellable(!hasResult),
                view -> handleActionResult(hasResult, action, view),
                getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
    }

    /**
     * Passes the click through the shared guard first, so a repeated tap is dropped before it can
     * finish the screen twice. The subscribe path passes action 1 and the remove path passes
     * action 2, and when hasResult is false this method does nothing more.
     */
    private void handleActionResult(boolean hasResult, int action, View view) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        if (clickFilter.shouldIgnore(ClickTrace.create("com/lantavo/en/latam/activity/flight/FlightItineraryActivity", "lambda$showActionResultMsg$3", new Object[]{view}))) return;
        if (hasResult) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_action", action);
            IntentHelper.finishOk(this, bundle);
        }
    }

    /**
     * Returns the stored action only when the request code is 484, the result is OK and data is
     * present. Otherwise it returns -1. For example, after a successful remove it returns 2, and
     * if the user backs out the result code is not OK, so it returns -1.
     */
    public static int parseActionResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 484 && resultCode == Activity.RESULT_OK && data != null) {
            return data.getIntExtra("extra_action", -1);
        }
        return -1;
    }

    /**
     * Sends the whole flight as a JSON body instead of query parameters. The callback overrides
     * showToast with an empty body, so messages that would go there are not shown as toasts by
     * this callback, while onDataReceived shows its message in a dialog without a result.
     */
    private void subscribeFlight() {
        RequestParams params = new RequestParams(ApiEndpoints.flightSubscribe);
        FlightSubscribeParamEntity bean = new FlightSubscribeParamEntity();
        bean.setEntity(flightData);
        params.setParamsQueryInJsonBody(false);
        params.setJsonBody(JSON.toJSONString(bean));
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<FlightActionResultEntity>>(this) {
            @Override
            public void showToast(String msg, boolean closeDialog) {

            }

            @Override
            public void onDataReceived(BaseResponseEntity<FlightActionResultEntity> result, String msg) {
                showActionResultDialog(msg, false, -1);
            }

            @Override
            public void onSuccess(BaseResponseEntity<FlightActionResultEntity> result) {
                // A null payload is handled as a failure and shows the network-aware error dialog.
                FlightActionResultEntity payload = result.getPayload();
                if (payload != null) {
                    String state = payload.getAddState();
                    // A missing state counts as "0". Any state other than "1", "2" or "3" falls to
                    // the default branch and is reported as a success, which finishes with action
                    // 1.
                    if (TextUtils.isEmpty(state)) {
                        state = "0";
                    }
                    switch (state) {
                        case "1":
                            showActionResultDialog(LanguageManager.getString("addMytrips_alert_max"), false, -1);
                            break;
                        case "2":
                            showActionResultDialog(LanguageManager.getString("addMytrips_alert_same"), false, -1);
                            break;
                        case "3":
                            showActionResultDialog(LanguageManager.getString("delay_notEligible"), false, -1);
                            break;
                        default:
                            showActionResultDialog(LanguageManager.getString("addMytrips_alertSuccessful"), true, 1);
                    }
                } else {
                    UIHelper.showNetworkAwareErrorDialog(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * The confirm dialog hands its choice to onAddConfirmed, which starts the subscribe request
     * only for one specific button value.
     */
    private void showAddDialog() {
        showConfirmDialog(LanguageManager.getString("addMyTrips_alert"), (dialogFragment, which) -> onAddConfirmed(dialogFragment, which));
    }

    /**
     * Sends only the itinerary id. The remove counts as done only when the payload exists and
     * isSuccess is true, and any other response shows the error dialog.
     */
    private void removeFromMyTrips() {
        RequestParams params = new RequestParams(ApiEndpoints.flightSubscribeCancel);
        RemoveFlightParamEntity param = new RemoveFlightParamEntity();
        param.setId(flightData.getId());
        params.setParamsQueryInJsonBody(false);
        params.setJsonBody(JSON.toJSONString(param));
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<FlightActionResultEntity>>(this) {
            @Override
            public void onSuccess(BaseResponseEntity<FlightActionResultEntity> result) {
                FlightActionResultEntity payload = result.getPayload();
                if (payload != null && payload.isSuccess()) {
                    showActionResultDialog(LanguageManager.getString("removeMytrips_alertSuccessful"), true, 2);
                } else {
                    UIHelper.showNetworkAwareErrorDialog(getSupportFragmentManager());
                }
            }
        });
    }

    private void showRemoveDialog() {
        showConfirmDialog(LanguageManager.getString("removeMytrips_alert"), (dialogFragment, which) -> onRemoveConfirmed(dialogFragment, which));
    }

    /**
     * Shared by the add and remove prompts. It inflates the common layout, applies
     * applyNoTitleStyle to the title, content and button bar, and then sets the message. The
     * listener receives the dialog and the value of the pressed control.
     */
    private void showConfirmDialog(String msg, BaseDialogFragment.OnActionListener onActionListener) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {

                    @Override
                    public void onViewCreated(@Nullable Window dialogWindow, View view, TextView title, TextView content, Button cancel, Button confirm, ConstraintLayout buttons) {
                        applyNoTitleStyle(view.getContext(), title, content, buttons);
                        content.setText(msg);
                    }
                })
                .setOnActionListener(onActionListener)
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * The dialog is always dismissed first, and only when which is 407 is the subscribe request
     * sent. Any other value just closes the dialog.
     */
    private void onAddConfirmed(DialogFragment dialogFragment, int which) {
        dialogFragment.dismiss();
        if (which == 407) {
            subscribeFlight();
        }
    }

    /**
     * Mirrors onAddConfirmed: the dialog is always dismissed, and which must be 407 before the
     * remove request is sent.
     */
    private void onRemoveConfirmed(DialogFragment dialogFragment, int which) {
        dialogFragment.dismiss();
        if (which == 407) {
            removeFromMyTrips();
        }
    }

    /**
     * The code is stored as the loadMaster tag so onRetry can tell which load failed: "910"
     * repeats the detail load, and anything else reloads products.
     */
    private void showErrorCode(String code) {
        loadMaster.showError();
        loadMaster.setTag(code);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // This is null when the screen was opened through start(), which passes only an id.
        flightData = getIntent().getParcelableExtra("extra_flight");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flight_itinerary;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On recreation the saved flight and weather replace the values read from the intent.
        // Either one may be null if it was null when saved.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            flightData = savedInstanceState.getParcelable("extra_flight");
            weather = savedInstanceState.getParcelable("weather");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed replaceItems so it cannot touch the adapter after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        // A cancelled order or an order callback reloads the details, which rebuilds the booking
        // lists and the header. A booking-success message closes this screen. Other messages are
        // left to the base class.
        switch (msg.getMessage()) {
            case "msg_order_cancelled":
            case "order_user_callback":
                loadFlightDetails();
                break;
            case "msg_gete_booking_success":
                finish();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        int viewId = view.getId();
        // The position indexes the adapter data. Only booking entities with a non-empty order type
        // act, and that order type string is passed on as the link, with provider "GET_E" and the
        // order number as the parameter.
        if (viewId == R.id.btn_view_details) {
            MultiItemEntity data = itineraryAdapter.getData().get(pos);
            if (data instanceof FlightBookingsEntity) {
                FlightBookingsEntity entity = (FlightBookingsEntity) data;
                String link = entity.getOrderType();
                if (!TextUtils.isEmpty(link)) {
                    PushMsgDataInfo.ActionParam actionParam = new PushMsgDataInfo.ActionParam();
                    actionParam.setLink(link);
                    actionParam.setProvider("GET_E");
                    actionParam.setParam(entity.getOrderNo());
                    UIHelper.handlePushAction(this, link, actionParam);
                }
            }
        } else if (viewId == R.id.tv_more) {
            // Only product rows with a product type open the product page.
            MultiItemEntity multiItemEntity = itineraryAdapter.getItem(pos);
            if (multiItemEntity instanceof FlightProductEntity) {
                String productType = ((FlightProductEntity) multiItemEntity).getProductType();
                if (!TextUtils.isEmpty(productType)) {
                    // All three values, and the station id, follow the currently selected tab, so
                    // they always describe the same airport.
                    String airport = isDepartureTabSelected() ? flightData.getFlightDepAirport() : flightData.getFlightArrAirport();
                    String city = isDepartureTabSelected() ? flightData.getFlightDepCityName() : flightData.getFlightArrCityName();
                    String code = isDepartureTabSelected() ? flightData.getFlightDepCode() : flightData.getFlightArrCode();
                    UIHelper.openProductPage(this, productType, airport, getStationId(), city, code);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // A product click opens that product's details with its category name from
        // DetailsNavigator, the source "native" and the current tab's station.
        if (adapter instanceof ProductAdapter) {
            List<ProductEntity> data = adapter.getData();
            ProductEntity item = data.get(pos);
            UIHelper.openProductDetails(this, item, DetailsNavigator.toCategoryName(item.getProducttype()), "native", getStationId());
        } else if (adapter instanceof FlightItineraryAdapter) {
            MultiItemEntity data = ((FlightItineraryAdapter) adapter).getData().get(pos);
            // The cast to FlightServiceEntity relies on rows of item type 162 being service
            // entities. Only the limousine service starts the native action, and other rows do
            // nothing.
            if (data.getItemType() == 162 &&
                    "limousine".equals(((FlightServiceEntity) data).getServiceType())) {

                BaseResponseEntity.ActionInfo actionInfo = new BaseResponseEntity.ActionInfo();
                actionInfo.setUrl("gete_native");
                UIHelper.handleNativeAction(this, actionInfo);
            }
        }
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        // "910" is the tag set by detail-load failures. The benefits path sets "911", so it falls
        // to the else branch and reloads products.
        if ("910".equals(loadMaster.getTag())) {
            loadFlightDetails();
        } else {
            loadProducts();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flight and the weather are saved. The booking lists are not saved, and
        // isAddMode is recomputed from the intent in initViews.
        outState.putParcelable("extra_flight", flightData);
        outState.putParcelable("weather", weather);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        // In add mode the flight comes with the intent; otherwise it is fetched by id
        if (!isAddMode) {
            loadFlightDetails();
        } else {
            // The header reads flightData directly, so in add mode the intent must carry the
            // flight.
            refreshHeaderView();
        }
    }

    /**
     * Shows loading and fetches details for the intent's id. A null payload, a null result or a
     * transport error all end in error "910". A success rebuilds the booking lists, the header,
     * the product list and the notification, in that order.
     */
    private void loadFlightDetails() {
        loadMaster.showLoading();
        RequestParams params = new RequestParams(ApiEndpoints.flightUserDetail);
        params.putJsonParam("Id", getIntent().getStringExtra("id"));
        DownloadRequests.postJson(params, new LacHttpCallback<BaseResponseEntity<UserFlightDetailsEntity>>(this, false) {
            @Override
            public void onSuccess(BaseResponseEntity<UserFlightDetailsEntity> result) {
                UserFlightDetailsEntity payload = result.getPayload();
                if (payload == null) {
                    showErrorCode("910");
                    return;
                }
                FlightListEntity.DataBean data = payload.getResult();
                // flightData is assigned before the null check, so a response without a result
                // also clears the previously shown flight.
                flightData = data;
                if (flightData == null) {
                    showErrorCode("910");
                    return;
                }

                // Both lists are cleared before refilling so that repeated loads, for example
                // after an order event, do not duplicate rows.
                departureItems.clear();
                arrivalItems.clear();
                addOrderItems(departureItems, payload.getDepOrderResult());
                addOrderItems(arrivalItems, payload.getArrOrderResult());

                // The header has to be built before loadProducts, because the tab lookup reads
                // airportPager and the station id reads flightData, and before loadNotification,
                // which uses the messageView that buildHeaderView assigns.
                refreshHeaderView();
                Logger.d("onSuccessCallback. retrieveProducts");
                loadProducts();

                loadNotification();
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {
                super.onError(ex, isCallbackError);
                showErrorCode("910");
            }
        });
    }

    /**
     * Fetches benefits for the current tab's station and turns them into list rows appended after
     * that tab's booking rows. Business and transport errors both show error "911" for onRetry.
     * The station id is captured when the request is sent.
     */
    private void loadBenefits() {
        RequestParams params = new RequestParams(ApiEndpoints.indexMoreBenefits);
        String stationId = getStationId();
        params.putParam("airportId", stationId);
        benefitsRequest = DownloadRequests.post(params, new LacHttpCallback<BenefitsIndexEntity>(activity, false) {
            @Override
            public void onBusinessError(String url, String body) {
                super.onBusinessError(url, body);
                showErrorCode("911");
            }

            @Override
            public void onSuccess(BenefitsIndexEntity result) {
                // If the user switched tabs to an airport with a different station while the
                // request was running, the response is ignored so it cannot overwrite the other
                // tab's list.
                if (!TextUtils.equals(stationId, getStationId())) {
                    return;
                }
                List<BenefitsEntity> benefits = (List) result.getData();
                List<MultiItemEntity> products = new ArrayList<>();
                if (!CollectionUtils2.isEmptyCollection(benefits)) {
                    List<ProductEntity> retailProducts = null;
                    for (int i = 0; i < benefits.size(); i++) {
                        BenefitsEntity benefit = benefits.get(i);
                        // Benefits with an empty list add no row at all, whatever their type.
                        if (CollectionUtils2.isEmptyCollection(benefit.getList())) {
                            continue;
                        }
                        String type = benefit.getType();
                        if (!TextUtils.isEmpty(type)) {
                            switch (type) {
                                case "lounge":
                                case "restaurant":
                                    if (!CollectionUtils2.isEmptyCollection(benefit.getList())) {
                                        // Lounge and restaurant rows keep at most the first three
                                        // products, in the order the server sent them.
                                        List<ProductEntity> entities = limitProducts(benefit.getList());
                                        products.add(new FlightProductEntity(type, entities));
                                    }
                                    break;
                                case "retail":
                                    // Retail is held back until after the loop so that its row is
                                    // always placed last. If several retail entries arrive, the
                                    // last one is kept.
                                    retailProducts = benefit.getList();
                                    break;
                                case "limousine":
                                    // A limousine row carries only localized title and intro text
                                    // and does not use the benefit's product list.
                                    products.add(new FlightServiceEntity(LanguageManager.getString("transport"), type, "", LanguageManager.getString("transport_service_intros")));
                                    break;
                            }
                        }
                    }
                    if (!CollectionUtils2.isEmptyCollection(retailProducts)) {
                        products.add(new FlightProductEntity("retail", limitProducts(retailProducts)));
                    }
                }
                itineraryAdapter.setOnItemChildClickListener(FlightItineraryActivity.this);
                // The tab is read again here. The station check above means that any tab still
                // selected at this point has the station the request was sent for.
                if (isDepartureTabSelected()) {
                    List<MultiItemEntity> products1 = new ArrayList<>(departureItems);
                    products1.addAll(products);
                    itineraryAdapter.replaceData(products1);
                } else {
                    List<MultiItemEntity> products1 = new ArrayList<>(arrivalItems);
                    products1.addAll(products);
                    itineraryAdapter.replaceData(products1);
                }

                loadMaster.showContent();
            }

            @Override
            public void onError(Throwable ex, boolean isCallbackError) {
                super.onError(ex, isCallbackError);
                showErrorCode("911");
            }
        });
    }

    /**
     * Returns the first min(size, 3) entries in a new list. For example, five products yield
     * entries 0 to 2 and two products yield both. A null or empty input is returned unchanged.
     */
    private List<ProductEntity> limitProducts(List<ProductEntity> products) {
        if (CollectionUtils2.isEmptyCollection(products)) return products;
        int count = Math.min(products.size(), 3);
        List<ProductEntity> entities = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            entities.add(products.get(i));
        }
        return entities;
    }

    /**
     * Only order types "3" and "27" become rows, and other types are skipped. Index i counts every
     * order, skipped ones included. For example, with orders of type "5" and "3", the "3" row has
     * index 1 and so gets no title, and because the total is 2 the row uses the plural title key.
     */
    private void addOrderItems(List<MultiItemEntity> items, UserFlightDetailsEntity.OrderResult orderResult) {
        if (orderResult != null) {
            List<UserFlightDetailsEntity.OrderResult.OrderInfo> orderInfo = orderResult.getOrderInfos();
            if (!CollectionUtils2.isEmptyCollection(orderInfo)) {
                for (int i = 0; i < orderInfo.size(); i++) {
                    UserFlightDetailsEntity.OrderResult.OrderInfo info = orderInfo.get(i);
                    if (!TextUtils.isEmpty(info.getOrderType())) {
                        if ("3".equals(info.getOrderType()) ||
                                "27".equals(info.getOrderType())) {
                            // The first row carries the group title formatted with the total order
                            // count. Every row gets a subtitle chosen by type and formatted with
                            // 1, and the last flag is true only at the final index of the full
                            // list.
                            FlightBookingsEntity model =
                                    new FlightBookingsEntity(
                                            i == 0 ? LanguageManager.formatString(LanguageManager.getString(orderInfo.size() > 1 ? "dev_flightOrder_titles" : "dev_flightOrder_title"), orderInfo.size()) : null,
                                            LanguageManager.formatString(LanguageManager.getString("3".equals(info.getOrderType()) ? "dev_transportOrder" : "dev_flightOrder"), 1),
                                            info.getOrderType(),
                                            info.getOrderNo(),
                                            i == orderInfo.size() - 1);
                            items.add(model);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests weather for the departure and arrival codes, the planned dates and the current
     * language. It is skipped while flightData is null.
     */
    private void loadWeather() {
        if (flightData == null) {
            return;
        }
        RequestParams params = new RequestParams(ApiEndpoints.flightWeather);
        params.setParamsQueryInJsonBody(false);
        params.putJsonParam("FlightDep", flightData.getFlightDep());
        params.putJsonParam("FlightArr", flightData.getFlightArr());
        params.putJsonParam("FlightDeptimePlanDate", flightData.getFlightDeptimePlanDate());
        params.putJsonParam("FlightArrtimePlanDate", flightData.getFlightArrtimePlanDate());
        params.putJsonParam("lg", LanguageManager.getLanguageName());
        DownloadRequests.post(params, new LacHttpCallback<BaseResponseEntity<FlightWeatherEntity>>(this, false) {

            @Override
            public void onSuccess(BaseResponseEntity<FlightWeatherEntity> result) {
                // Binding waits until the looper of the thread running onSuccess is idle.
                // Returning false removes the idle handler after a single run. The card is looked
                // up in the adapter's current header layout, so the header must exist by then.
                Looper.myQueue().addIdleHandler(() -> {
                    getFlightCard(itineraryAdapter.getHeaderLayout()).bindWeather(result.getPayload());
                    return false;
                });
            }
        });
    }

    /**
     * Asks for the notification at position type 5. A success shows the returned notification,
     * which may be null. An error first clears the view by passing null and then leaves the rest
     * of the handling to the default.
     */
    private void loadNotification() {
        RequestParams params = new RequestParams("visa/latam/notification/getByPositionType");
        params.putJsonParam("positionType", 5);
        HttpRequests.post(params, new LacHttpCallback2<BaseResponseEntity<Notification>>(this, false) {
            @Override
            public void onSuccess(BaseResponseEntity<Notification> result) {
                Notification notification = result.getData();
                messageView.showNotification(notification);
            }

            @Override
            protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<Notification> result) {
                messageView.showNotification(null);
                return super.shouldHandleError(error, result);
            }
        });
    }

    /**
     * Used both on a freshly inflated header and on the adapter's header layout, so the card id
     * must exist in the header layout.
     */
    public FlightCardView getFlightCard(View root) {
        return root.findViewById(R.id.view_flight_card);
    }

    /**
     * Inflates a new header from flightData and styles it by mode. It also reassigns airportPager
     * and messageView, so after a rebuild both point at the new header rather than the old one.
     */
    private View buildHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.view_flight_itinerary_header, null, false);
        TextView tvTripTitle = view.findViewById(R.id.tv_trip_title);
        tvTripTitle.setText(RichTextUtils.getTripToText(flightData));
        Button btnAction = view.findViewById(R.id.btn_flight_action);
        btnAction.setText(LanguageManager.getString(isAddMode ? "addMyTrips" : "removeMyTrips"));
        btnAction.setTextColor(isAddMode ? Color.WHITE : ContextCompat.getColor(this, R.color.color_gold));
        btnAction.setBackgroundResource(isAddMode ? R.drawable.btn_gold_selector : R.drawable.bg_empty_gold_r6);
        btnAction.setOnClickListener(v -> onActionClick(v));

        Group tipsGroup = view.findViewById(R.id.gp_flight_tips);
        tipsGroup.setVisibility(isAddMode ? View.VISIBLE : View.GONE);

        TextView tvAirplaneInfo = view.findViewById(R.id.tv_airplane_info);
        tvAirplaneInfo.setText(String.format("%s | %s", flightData.getFlightCompany(), flightData.getFlightNo()));
        getFlightCard(view).bindFlight(flightData, weather);

        SmartTabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setViewPager2SmoothScroll(false);
        ViewPager2 vpAirports = view.findViewById(R.id.vp2_airports);
        airportPager = vpAirports;
        vpAirports.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is off, so the airport page changes only through the tabs, and the page callback
        // is the single place that reacts to a switch.
        vpAirports.setUserInputEnabled(false);
        List<FlightAirportEntity> airports = new ArrayList<>();

        // Page 0 is departure, which isDepartureTabSelected depends on. Only the departure page
        // gets a gate.
        FlightAirportEntity airport = new FlightAirportEntity();
        airport.setName(flightData.getFlightDepAirport());
        airport.setTerminal(flightData.getFlightHTerminal());
        airport.setGate(flightData.getBoardGate());
        airport.setTitle(LanguageManager.getString("DepartureAirport"));
        airports.add(airport);

        airport = new FlightAirportEntity();
        airport.setName(flightData.getFlightArrAirport());
        airport.setTerminal(flightData.getFlightTerminal());
        airport.setTitle(LanguageManager.getString("ArrivalAirport"));
        airports.add(airport);

        FlightAirportAdapter adapter = new FlightAirportAdapter(airports);
        vpAirports.setAdapter(adapter);

        tabLayout.setCustomTabView((container, position, adapter1) -> createTabView(container, position, adapter1));
        tabLayout.addOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected tab gets the bold font and every other tab gets the default, so
                // exactly one tab looks selected.
                for (int i = 0; i < airports.size(); i++) {
                    View tabView = tabLayout.getTabAt(i);
                    TextView textView = tabView.findViewById(R.id.tv_tab);
                    textView.setTypeface(i == position ? Fonts.getTypefaceByStyle(6, Typeface.BOLD) : Fonts.defaultTypeface());
                }
                // Outside add mode each tab switch reloads the list for the newly selected
                // airport.
                if (!isAddMode) {
                    Logger.d("onPageSelected. retrieveProducts");
                    loadProducts();
                }
            }
        });
        tabLayout.setViewPager2(vpAirports);

        View clFlightHeader = view.findViewById(R.id.cl_flight_header);
        // The bottom padding is 23dp in add mode and 16dp otherwise, and the other sides keep
        // their current values.
        clFlightHeader.setPaddingRelative(clFlightHeader.getPaddingStart(),
                clFlightHeader.getPaddingTop(),
                clFlightHeader.getPaddingEnd(),
                ViewUtils.dpToPx(this, isAddMode ? 23.0F : 16.0F));

        TextView tvFlightUpdateTips = view.findViewById(R.id.tv_flight_update_tips);
        String timeText = null;
        // Reformats the modify time from "yyyy-MM-dd HH:mm" into the time followed by the
        // localized month text. A null or unparsable value throws, the exception is printed, and
        // timeText stays null.
        try {
            Date fullDate = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm").parse(flightData.getModifyTime());
            if (fullDate != null) {
                String datePart = FormatUtils.formatMonthText(this, getPackageName(), DateFormatUtils.createDateFormat("yyyy-MM-dd").format(fullDate), true);
                timeText = String.format("%s, %s", DateFormatUtils.createDateFormat("HH:mm").format(fullDate), datePart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If formatting failed, the raw modify time is shown. If that is also empty, the tip is
        // hidden.
        timeText = TextUtils.isEmpty(timeText) ? flightData.getModifyTime() : timeText;
        String text = LanguageManager.formatString(LanguageManager.getString("dev_flight_updateTime"), timeText);
        tvFlightUpdateTips.setText(text);
        tvFlightUpdateTips.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);

        messageView = view.findViewById(R.id.app_message);
        return view;
    }

    /**
     * Removes the old header first so the list never holds more than one. Weather is then
     * requested for the new card.
     */
    private void refreshHeaderView() {
        itineraryAdapter.removeAllHeaderView();
        itineraryAdapter.addHeaderView(buildHeaderView());
        loadWeather();
    }

    /**
     * Works on a copy of the selected tab's booking rows. Pending delayed replaces are cancelled
     * first. If isListPlaceholder holds, it shows loading and fetches benefits, and those rows are
     * appended. Otherwise it shows just the booking rows after 300ms. For example, a departure tab
     * with two rows of a type other than 160 sends no benefits request.
     */
    private void loadProducts() {
        List<MultiItemEntity> products = new ArrayList<>(isDepartureTabSelected() ? departureItems : arrivalItems);
        handler.removeCallbacksAndMessages(null);
        if (isListPlaceholder(products)) {
            loadMaster.showLoading();
            loadBenefits();
        } else {
            handler.postDelayed(() -> replaceItems(products), 300L);
        }
    }

    /**
     * Always false when the tab has no station id, so no benefits are requested for it and the
     * list is filled by the delayed replace.
     */
    private boolean isListPlaceholder(List<MultiItemEntity> products) {
        return !TextUtils.isEmpty(getStationId()) && (CollectionUtils2.isEmptyCollection(products) || allItemsPlaceholder(products));
    }

    /**
     * Returns true for an empty list, because the loop never runs, and returns false at the first
     * item whose type is not 160.
     */
    private boolean allItemsPlaceholder(List<MultiItemEntity> items) {
        for (int i = 0; i < items.size(); i++) {
            MultiItemEntity view = items.get(i);
            int type = view.getItemType();
            if (type != 160) {
                return false;
            }
        }
        return true;
    }

    private boolean isDepartureTabSelected() {
        // airportPager is assigned in buildHeaderView, so this must not run before the header is
        // built.
        return airportPager.getCurrentItem() == 0;
    }

    private void replaceItems(List<MultiItemEntity> items) {
        itineraryAdapter.replaceData(items);
        loadMaster.showContent();
    }

    private String getStationId() {
        // Picks the departure or arrival station of flightData to match the selected tab.
        return isDepartureTabSelected() ? flightData.getDepStationId() : flightData.getArrStationId();
    }

    /**
     * Inflates one tab view and labels it with the title the tab adapter gives for that position.
     */
    private static View createTabView(ViewGroup container, int position, TabTitleProvider adapter) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.view_common_tab, container, false);
        TextView tvTab = root.findViewById(R.id.tv_tab);
        String title = adapter.getTitle(position);
        tvTab.setText(title);
        return root;
    }

    private void onActionClick(View view) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        // Uses the same guard instance as the result dialog, then opens the add prompt in add mode
        // or the remove prompt otherwise.
        if (clickFilter.shouldIgnore(ClickTrace.create("com/lantavo/en/latam/activity/flight/FlightItineraryActivity", "lambda$initFlightView$1", new Object[]{view}))) return;
        if (isAddMode) {
            showAddDialog();
        } else {
            showRemoveDialog();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        // When the extra is missing, the default 506 makes the screen start in add mode.
        isAddMode = getIntent().getIntExtra("extra_display_type", 506) == 506;
        View clTitleText = findViewById(R.id.cl_title_text);
        clTitleText.setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        titleView.setText(LanguageManager.getString("FlightItinerary"));

        RecyclerView rvItinerary = findViewById(R.id.rv_itinerary);
        rvItinerary.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here. Header building, product loading, the weather binding and
        // the item decoration all read it.
        itineraryAdapter = new FlightItineraryAdapter();
        itineraryAdapter.setOnItemClickListener(this);
        rvItinerary.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams val = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Subtracting the header count gives the data index, so header rows come out
                // negative. Only data rows with an index above 0 that are not the last row get the
                // 6dp bottom gap. For example, with four data rows, indices 1 and 2 get the gap.
                int pos = val.getViewLayoutPosition() - itineraryAdapter.getHeaderLayoutCount();
                if (pos > 0 && pos != itineraryAdapter.getData().size() - 1) {
                    outRect.bottom = ViewUtils.dpToPx(view.getContext(), 6.0F);
                }
            }
        });
        rvItinerary.setAdapter(itineraryAdapter);
    }
}
