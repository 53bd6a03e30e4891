/*
 * Routes in-app navigation from server action descriptors, push messages and order rows to the
 * matching screens, and shows the shared alert and card dialogs. Product entry points build a
 * native action from a product code, then handleActionInfo dispatches on the action type (web,
 * logout, native, deepLink), and handleNativeAction dispatches on the url key to an activity or an
 * explore module. Some routes first make a network request (fast-track status check, banner
 * detail, index link) and open the screen only from the success callback. The error helpers
 * inspect response error codes and return true when they have shown UI for that code. The only
 * mutable shared state is the lazily created click guard.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.airportservice.AsAccessDetailsActivity;
import com.lantavo.en.latam.activity.airportservice.AsLoungeOrderDetailsActivity;
import com.lantavo.en.latam.activity.airportservice.AsOrderDetailsActivity;
import com.lantavo.en.latam.activity.airportservice.fastpass.FastPassActivity;
import com.lantavo.en.latam.activity.card.UpdateCardActivity;
import com.lantavo.en.latam.activity.common.DifferentRegionActivity;
import com.lantavo.en.latam.activity.common.ProductListActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.fasttrack.InfiniteFassPassActivity;
import com.lantavo.en.latam.activity.flight.FlightItineraryActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteIntroActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingDetailsActivityV2;
import com.lantavo.en.latam.activity.offer.VisaOfferDetailsActivity;
import com.lantavo.en.latam.activity.offer.VisaOffersActivity;
import com.lantavo.en.latam.activity.order.AddVisitOrderDetailActivity;
import com.lantavo.en.latam.activity.order.GeteOrderDetailsActivity;
import com.lantavo.en.latam.activity.profile.MyRewardsActivity;
import com.lantavo.en.latam.activity.retails.RetailsListActivity;
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity;
import com.lantavo.en.latam.entity.PushMsgDataInfo;
import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsActivity;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesActivity;
import com.lantavo.en.latam.ktx.ui.prebook.PrebookBannerDetailsActivity;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.en.latam.ktx.util.AppKTXKt;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.FtBannerDetailsEntity;
import com.lantavo.en.latam.net.entity.HistoryOrderEntity;
import com.lantavo.en.latam.net.entity.IngenicoResultEntity;
import com.lantavo.en.latam.net.entity.PaymentResultEntity;
import com.lantavo.en.latam.net.entity.ProductEntity;
import com.lantavo.en.latam.net.entity.TripListEntity;
import com.lantavo.en.latam.net.entity.VmorcDetailsEntity;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.dialogs.close.DialogCloseBlue;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;

import app.api.ApiEndpoints;
import bus.MessageBus;
import app.dialog.DialogUtils;
import guard.ClickGuard;
import app.http.HttpRequests;
import app.http.RequestParams;
import json.JsonUtils;
import app.locale.LanguageManager;
import logging.Logger;
import trace.ClickTrace;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Every member is static, so callers use the class directly and the only state shared between
 * calls is held in the static fields.
 */
public class UIHelper {

    /**
     * Product codes that isNativeProductCode reports as native; each of the four also has its own
     * case in handleNativeAction, for example "FastTrack" leads to the status request in
     * loadFastTrackBanner.
     */
    private static final String[] nativeProductCodes = new String[]{"FastTrack", "eze_airport_services_native", "OfferBenefits", "aep_fastpass_service_native"};

    public static void findRegionSelector(FragmentActivity fragmentActivity) {
        fragmentActivity.findViewById(R.id.tv_select_region);
    }

    /** Removes every fragment the manager holds, so they are built again (in the new language). */
    public static void clearFragments(FragmentManager fragmentManager) {
        // All removals are queued on one transaction so they are applied together at commit, not
        // one by one.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state, where a plain commit would throw IllegalStateException; the removal can then be
        // missing if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 启动 fastPass
     */
    static void loadFastPassBanner(Context c, String param, MyProgressDialog dialog) {
        openFastPassBanner(c, param, dialog);
    }

    /**
     * 启动 Get-E
     */
    private static void openGeteIntro(Context c) {
        IntentHelper.openActivity(c, GeteIntroActivity.class);
    }

    /**
     * Result callback for the flight search. It acts only when getSelectedFlight returns a flight
     * for this result; it then finds the running MainActivity, switches it to tab "607" and posts
     * "msg_switch_flight" on the message bus. If no MainActivity is on the tracked stack, nothing
     * happens.
     */
    private static void onFlightSearchResult(int requestCode, int resultCode, Intent data) {
        if (SearchFlightResultsActivity.getSelectedFlight(requestCode, resultCode, data) != null) {
            MainActivity mainActivity = (MainActivity) ActivityStackTracker.getInstance().findActivity(MainActivity.class);
            if (mainActivity != null) {
                mainActivity.switchTab("607");
                MessageBus.post("msg_switch_flight");

            }

        }
    }

    private static void openSearchFlight(FragmentActivity fragmentActivity) {
        // Starts the search with the no-result screen turned off and flight subscription turned
        // on; the lambda forwards the activity result to onFlightSearchResult.
        SearchFlightActivity.start(fragmentActivity, SearchFlightActivity.SearchFlightLaunchBuilder.newBuilder()
                .setAllowShowNoResult(false)
                .setSubscribeFlight(true), (requestCode, resultCode, data) -> onFlightSearchResult(requestCode, resultCode, data));
    }

    /**
     * Action listener for the card-details dialog: any button closes it and the button index is
     * not used.
     */
    private static void dismissDialog(DialogFragment dialog, int which) {
        dialog.dismiss();
    }

    /**
     * With cancelable false a button press leaves the dialog open and the caller's listener
     * decides what happens next. Dismissal runs before the listener, so a cancelable dialog is
     * already closing when the listener is called. Example: handleIngenicoPayment passes false, so
     * its listener opens the card update screen while the dialog stays shown.
     */
    private static void handleDialogAction(boolean cancelable, BaseDialogFragment.OnActionListener onActionListener, DialogFragment dialog, int which) {
        if (cancelable) {
            dialog.dismiss();
        }
        if (onActionListener != null) {
            onActionListener.onAction(dialog, which);
        }
    }

    private static void dismissVerifyDialog(DialogFragment dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Click handler for the button of the expired-membership dialog; the analytics event is sent
     * only when the guard does not report this click as blocked.
     */
    private static void onMembershipErrorOk(View view) {
        // The guard is created on the first click and reused by later ones, so its blocking
        // decision can span several clicks.
        if (requestGuard == null) {
            requestGuard = new ClickGuard();
        }
        if (requestGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/utils/UIHelper", "lambda$showMembershipError$4", new Object[]{view}))) {
            return;
        }
        AnalyticsTracker.trackWithBundle("fast_track_membership_expired_ok", new Bundle());
    }


    /**
     * The cast to FragmentActivity holds because the only caller, handleIngenicoPayment, checks
     * that type before building this listener. The issue extra is stored before the update screen
     * opens.
     */
    private static void openUpdateCardAfterSuccess(Context c, DialogFragment dialog, int which) {
        CreditCardFillInSuccessActivity.putIssueExtras((FragmentActivity) c, "issue_normal_replace_card");
        IntentHelper.openActivity(c, UpdateCardActivity.class);
    }

    /**
     * Same as openAirportProduct with no extra parameters, so only the airport keys go into the
     * action param.
     */
    public static void openProductPage(Context c, String productCode, String airportName, String airportId, String cityName, String airportCode) {
        openAirportProduct(c, productCode, airportName, airportId, cityName, airportCode, null);
    }

    /**
     * 启动 原生
     */
    public static void openAirportProduct(Context context, String productCode, String airportName, String airportId, String cityName, String airportCode, JSONObject jsonObject) {
        // productCode, airportId and airportCode are all required; airportName and cityName may be
        // empty and are passed on as they are. A missing required value is only logged.
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(airportId) || TextUtils.isEmpty(airportCode)) {
            Logger.d("unable to jump, productCode: " + productCode + ", airportId: " + airportId + ", iataCode: " + airportCode);
            return;
        }
        // Aliases are rewritten to the keys handleNativeAction knows. Example: "4" becomes
        // "legacy_retail", which opens RetailsListActivity with the param JSON; "transport"
        // becomes "limousine", which goes through the membership check to the intro screen.
        // Unlisted codes such as "FastTrack" pass through unchanged.
        switch (productCode) {
            case "retail":
            case "4":
            case "5":
                productCode = "legacy_retail";
                break;
            case "lounge":
            case "1":
                productCode = "legacy_lounge";
                break;
            case "restaurant":
            case "dining":
            case "2":
                productCode = "legacy_dining";
                break;
            // Transport 在跳转时需要跳转成 limousine
            case "transport":
            case "limousine":
                productCode = "limousine";
                break;
            default:
                break;
        }
        // The caller's object is copied into a new JSONObject, so adding the airport keys leaves
        // the caller's top-level entries untouched; same-named keys from the caller are
        // overwritten by the put calls below.
        JSONObject paramJson = jsonObject != null ? new JSONObject(jsonObject) : new JSONObject();
        paramJson.put("airport_id", airportId);
        paramJson.put("iataCode", airportCode);
        paramJson.put("airportName", airportName);
        paramJson.put("citName", cityName);

        // Wrapping the route in a native ActionInfo lets product pages use the same dispatch as
        // server-supplied actions; the close flag is set but only the web branch reads it.
        BaseResponseEntity.ActionInfo actionInfo = new BaseResponseEntity.ActionInfo();
        actionInfo.setClose(true);
        actionInfo.setUrl(productCode);
        actionInfo.setType("native");
        actionInfo.setParam(paramJson.toJSONString());
        handleActionInfo(context, actionInfo);
    }


    /**
     * Never returns null: when the parsed object is null or has no keys, a new empty HashMap is
     * returned instead. The map is a raw type, so callers cast the values themselves.
     */
    public static Map parseParamsMap(String param) {
        JSONObject json = JSON.parseObject(param);
        Map params = null;
        if (json != null && !json.isEmpty()) {
            params = JsonUtils.toMap(json);
        }
        if (params == null) {
            params = new HashMap();
        }
        return params;
    }

    /**
     * True only for the four codes in nativeProductCodes, since indexOf returns -1 when the code
     * is absent.
     */
    public static boolean isNativeProductCode(String productCode) {
        return CollectionUtils2.indexOf(nativeProductCodes, productCode) != -1;
    }

    /**
     * Shared by every call to onMembershipErrorOk; stays null until the first click creates it.
     */
    private static ClickGuard requestGuard;

    /**
     * The progress dialog is dismissed on both paths, before the param is parsed. When no airport
     * code can be extracted, nothing opens and no message is shown.
     */
    private static void openFastPassBanner(Context c, String param, final MyProgressDialog dialog) {
        if (TextUtils.isEmpty(param)) {
            DialogUtils.dismissDialog(dialog);
            return;
        }
        DialogUtils.dismissDialog(dialog);

        String airportCode = extractAirportCode(param);
        if (!TextUtils.isEmpty(airportCode)) {
            InfiniteFassPassActivity.start(c, airportCode);
        }
    }

    /**
     * Empty param or a param that does not parse to banner details ends here with no request.
     * Otherwise the id and airport code from the banner are posted to the banner detail endpoint.
     */
    private static void openVisaOfferFromBanner(Context c, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        FtBannerDetailsEntity detailsEntity = JsonUtils.parseObject(param, FtBannerDetailsEntity.class);
        if (detailsEntity == null) {
            return;
        }
        RequestParams requestParams = new RequestParams(ApiEndpoints.bannerDetail);
        requestParams.put("id", detailsEntity.getId());
        requestParams.put("airportCode", detailsEntity.getAirportCode());
        HttpRequests.post(requestParams, new LacHttpCallback2<BaseResponseEntity<VmorcDetailsEntity>>(c) {
            @Override
            public void onSuccess(BaseResponseEntity<VmorcDetailsEntity> responseEntity) {
                VmorcDetailsEntity data = responseEntity.getData();
                // A success response without data opens nothing.
                if (data == null) {
                    return;
                }
                // The offer id comes from the response, not from the banner param; the first
                // argument is passed as null.
                VisaOfferDetailsActivity.start(c, null, data.getVmorcId());
            }
        });
    }

    /**
     * Dispatches on the action type only; an unknown or null type matches no branch and does
     * nothing. isClose is read for every action but used only by the web branch.
     */
    public static void handleActionInfo(Context c, BaseResponseEntity.ActionInfo actionInfo) {
        String type = actionInfo.getType();
        String url = actionInfo.getUrl();
        boolean isClose = actionInfo.isClose();
        // web
        if ("web".equals(type)) {
            openWebPage(c, url, isClose);
        }
        // logout
        else if ("logout".equals(type)) {
            LoginUtils.goToLogin(c);
        }
        // native
        else if ("native".equals(type)) {
            handleNativeAction(c, actionInfo);
        }
        // deepLink
        else if ("deepLink".equals(type)) {
            // deepLink 打开失败时尝试打开 downloadUrl
            try {
                // Starting a view intent throws ActivityNotFoundException when no installed app
                // handles the URI, which the catch below turns into the download fallback.
                openUri(c, url);
            } catch (Exception e) {
                // Only a non-null exception message is logged.
                if (e.getMessage() != null) {
                    Logger.d(e.getMessage());
                }
                // The download URL is tried only when it is non-empty; if it also fails to open,
                // the failure is just logged and no message reaches the user.
                String downloadUrl = actionInfo.getDownloadUrl();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    try {
                        openUri(c, downloadUrl);
                    } catch (Exception e2) {
                        if (e2.getMessage() != null) {
                            Logger.d(e2.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * The url field is a route key, not a web address. An empty key returns early and a key with
     * no case does nothing, because the switch has no default. How actionInfo.getParam() is read
     * depends on the case: some routes pass the raw JSON on to the screen, others extract an
     * airport code from it.
     */
    public static void handleNativeAction(Context c, BaseResponseEntity.ActionInfo actionInfo) {
        String url = actionInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Declared once before the switch because all case labels share one block scope in Java.
        Bundle bundle;

        switch (url) {
            case "fastPass":
                UIHelper.openNativeModule(c, "fastPass");
                break;

            case "local":
            // The native product code "eze_airport_services_native" is an alias of "local" and
            // opens the same explore module.
            case "eze_airport_services_native":
                UIHelper.openNativeModule(c, "local");
                break;

            case "spa":
                UIHelper.openNativeModule(c, "spa");
                break;
            case "inspection":
                UIHelper.openNativeModule(c, "inspection");
                break;

            case "lounge":
                UIHelper.openNativeModule(c, "lounge");
                break;
            case "restaurant":
            case "dining":
                UIHelper.openNativeModule(c, "restaurant");
                break;

            case "retail":
                UIHelper.openNativeModule(c, "retail");
                break;

            case "transport":
            case "limousine":
            case "gete_native":
                // The intro screen opens only from the callback of the scene "2" membership check;
                // no dialog is requested from that check.
                OfflineMembershipUtils.verifySceneWithoutDialog(c,"2",()->{
                    openGeteIntro(c);
                });
                break;
            case "FastTrack":
                // FastTrack does not open a screen directly: it first checks the card status and
                // then opens the fast pass page or the expired dialog.
                loadFastTrackBanner(c, actionInfo.getParam());
                break;
            case "canadaPrebooking":
                PrebookBannerDetailsActivity.start(c, actionInfo.getParam());
                break;
            // Flights
            case "flight":
                // Flight search runs only when checkLogin returns true.
                if (LoginUtils.checkLogin(c, true)) {
                    FragmentActivity fragmentActivity;
                    // When c is not a FragmentActivity, for example an application context, the
                    // tracked current activity is cast to FragmentActivity instead. It is resolved
                    // before the membership check, so the callback uses the activity that was
                    // current at tap time.
                    if (c instanceof FragmentActivity) {
                        fragmentActivity = (FragmentActivity) c;
                    } else {
                        fragmentActivity = (FragmentActivity) ActivityStackTracker.getInstance().getCurrentActivity();
                    }
                    OfflineMembershipUtils.checkMembershipStatus(c, () -> openSearchFlight(fragmentActivity));
                }
                break;

            case "visa-offer":
                // "visa-offer" and "visa-benefit" open the same screen and differ only in this
                // integer, 1 versus 2.
                VisaOffersActivity.start(c, 1);
                break;

            case "visa-benefit":
                VisaOffersActivity.start(c,2);
                break;

            case "OfferBenefits":
                openVisaOfferFromBanner(c, actionInfo.getParam());
                break;

            // Legacy
            case "legacy_retail":
                // Legacy list screens receive the raw param JSON under "bundle_params". Lounge and
                // dining share ProductListActivity and are told apart by product_code "1" or "2",
                // the same numbers openAirportProduct maps to legacy_lounge and legacy_dining.
                bundle = new Bundle();
                bundle.putString("bundle_params", actionInfo.getParam());
                IntentHelper.openActivityWithBundle(c, RetailsListActivity.class, bundle);
                break;
            case "legacy_lounge":
                bundle = new Bundle();
                bundle.putString("bundle_params", actionInfo.getParam());
                bundle.putString("product_code", "1");
                IntentHelper.openActivityWithBundle(c, ProductListActivity.class, bundle);
                break;
            case "legacy_dining":
                bundle = new Bundle();
                bundle.putString("bundle_params", actionInfo.getParam());
                bundle.putString("product_code", "2");
                IntentHelper.openActivityWithBundle(c, ProductListActivity.class, bundle);
                break;

            case "membership_how_it_works_native":
                IntentHelper.openActivity(c, MembershipGuidesActivity.class);
                break;

            case "lounge_detail_native":
                // The detail route keys come from getDetailsUrl and their param is the JSON built
                // in openProductDetails, passed on unparsed.
                bundle = new Bundle();
                bundle.putString("bundle_params", actionInfo.getParam());
                IntentHelper.openActivityWithBundle(c, LoungeDetailsActivityKt.class, bundle);
                break;

            case "retail_detail_native":
                bundle = new Bundle();
                bundle.putString("bundle_params", actionInfo.getParam());
                IntentHelper.openActivityWithBundle(c, RetailDetailsActivity.class, bundle);
                break;

            case "restaurant_detail_native":
                bundle = new Bundle();
                bundle.putString("bundle_params", actionInfo.getParam());
                IntentHelper.openActivityWithBundle(c, DiningDetailsActivityKt.class, bundle);
                break;

            case "aep_fastpass_service_native":
                // The local variable holds the extracted airport code, not the whole param; if no
                // code is found, no screen opens.
                String param = extractAirportCode(actionInfo.getParam());
                if (!TextUtils.isEmpty(param)) {
                    FastPassActivity.start(c, param, "aep_fastpass_service_native");
                }
                break;

            case "local-aa2k-fastpass":
                UIHelper.openNativeModule(c, "local-aa2k-fastpass");
                break;
        }
    }

    //加载检测fastpass状态
    private static void loadFastTrackBanner(final Context c, final String s) {
        // The non-cancelable progress dialog stays up across the request and is dismissed by
        // whichever path ends it: the error handler, the expired dialog or openFastPassBanner.
        final MyProgressDialog dialog = MyProgressDialog.create(c);
        dialog.setTouchCancelable(false);
        dialog.show();
        AnalyticsTracker.trackWithBundle("fast_track_banner", new Bundle());
        HttpRequests.post(new RequestParams(ApiEndpoints.dragonCardCheckStatus),
                new LacHttpCallback2<BaseResponseEntity<Boolean>>(c, false) {
                    @Override
                    protected boolean shouldHandleError(ErrorEntity error, @Nullable BaseResponseEntity<Boolean> response) {
                        // The progress dialog is dismissed for every error before the code is
                        // checked.
                        DialogUtils.dismissDialog(dialog);
                        // A missing response falls back to "server_error_code", which matches none
                        // of the three expiry codes. Example: code "22002" shows the expired
                        // dialog and returns false, while "server_error_code" returns true.
                        String code = response != null ? response.getErrorCode() : "server_error_code";
                        boolean handled = false;
                        if (Objects.equals(code, "22001")
                                || Objects.equals(code, "22002")
                                || Objects.equals(code, "22003")) {
                            //过期的弹窗处理
                            showMembershipExpiredWithProgress(c, dialog);
                            handled = true;
                        }
                        if (handled) {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseResponseEntity<Boolean> responseEntity) {
                        // A true payload continues to the fast pass page with the progress dialog
                        // still showing; a false payload shows the same expired dialog as the
                        // error codes.
                        if (responseEntity.getPayload()) {
                            loadFastPassBanner(c, s, dialog);
                        } else {
                            showMembershipExpiredWithProgress(c, dialog);
                        }
                    }
                });
    }

    /**
     * Package-level alias of showMembershipExpiredWithProgress.
     */
    static void showMembershipExpiredFromLoad(Context c, MyProgressDialog dialog) {
        showMembershipExpiredWithProgress(c, dialog);
    }

    /**
     * The progress dialog is dismissed first in every case. The expired dialog and its page event
     * require a FragmentActivity, because the dialog needs its support fragment manager; with any
     * other context only the dismissal happens.
     */
    private static void showMembershipExpiredWithProgress(Context c, MyProgressDialog dialog) {
        DialogUtils.dismissDialog(dialog);
        //过期的弹窗处理
        if (c instanceof FragmentActivity) {
            showCloseDialog(new CloseDialogConfig.Builder()
                            .title(LanguageManager.getString("invalid_data"))
                            .titleBold(true)
                            .content(LanguageManager.getString("please_verify_your_card"))
                    , view -> onMembershipErrorOk(view), ((FragmentActivity) c).getSupportFragmentManager()
                    , LacDialogClose.class.getSimpleName());
            AnalyticsTracker.trackPageEvent(c.getClass().getSimpleName(), "fast_track_membership_expired");
        }
    }

    /**
     * Returns the top-level airport code if present, else the nested airport's code, else null.
     * Example: a param whose top-level airportCode is empty but whose airport object carries a
     * code returns that nested code; a param that does not parse returns null.
     */
    @Nullable
    private static String extractAirportCode(String param) {
        FtBannerDetailsEntity detailsEntity = JsonUtils.parseObject(param, FtBannerDetailsEntity.class);
        String airportCode = null;
        if (detailsEntity != null) {
            airportCode = detailsEntity.getAirportCode();
            if (TextUtils.isEmpty(airportCode)) {
                AirportEntity airport = detailsEntity.getAirport();
                if (airport != null) {
                    airportCode = airport.getAirportCode();
                }
            }
        }
        return airportCode;
    }

    /**
     * Maps only "restaurant", "lounge" and "retail" to detail route keys. Any other code returns
     * "", and with type "native" that empty key makes handleNativeAction return without opening
     * anything.
     */
    public static String getDetailsUrl(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return "";
        }
        String detailsUrl = "";
        switch (productCode) {
            case "restaurant":
                detailsUrl = "restaurant_detail_native";
                break;
            case "lounge":
                detailsUrl = "lounge_detail_native";
                break;
            case "retail":
                detailsUrl = "retail_detail_native";
                break;
            default:
                break;
        }
        return detailsUrl;
    }

    /**
     * Lets callers dispatch from loose values; close is always set to true, which only the web
     * type reads.
     */
    public static void openAction(Context context, String url, String type, String param) {
        BaseResponseEntity.ActionInfo actionInfo = new BaseResponseEntity.ActionInfo();
        actionInfo.setClose(true);
        actionInfo.setUrl(url);
        actionInfo.setType(type);
        actionInfo.setParam(param);
        handleActionInfo(context, actionInfo);
    }

    /**
     * The id is added only when it is non-zero. retailCodes falls back to the product's own code
     * when absent, so the detail screen always receives that key. The route key comes from the
     * productCode argument, not from the entity.
     */
    public static void openProductDetails(Context context, ProductEntity productEntity, String productCode, String type, String trafficSiteId) {
        JSONObject paramJson = new JSONObject();
        if (productEntity.getId() != 0L) {
            paramJson.put("id", productEntity.getId());
        }
        paramJson.put("code", productEntity.getCode());
        paramJson.put("trafficSiteId", trafficSiteId);
        paramJson.put("retailCodes", productEntity.getRetailCodes() != null ? productEntity.getRetailCodes() : productEntity.getCode());
        openAction(context, getDetailsUrl(productCode), type, paramJson.toJSONString());
    }

    /**
     * The order type picks the screen, and orders missing a number or type are ignored. Type "15"
     * starts its own screen with only the order number and then leaves activityClass null, so the
     * shared bundle path below is skipped. Unknown types open nothing.
     */
    public static void openTripOrderDetails(Context context, TripListEntity.TripsDTO trip, int tripStatus) {
        String orderNo = trip.getOrderNo();
        String orderType = trip.getOrderType();
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderType)) {
            return;
        }
        Class<?> activityClass;
        switch (orderType) {
            case "3":
                activityClass = GeteOrderDetailsActivity.class;
                break;
            case "15":
                FTBookingDetailsActivity.start(context, orderNo);
                activityClass = null;
                break;
            case "27":
                activityClass = PrebookingDetailsActivityV2.class;
                break;
            case "97":
            case "98":
            case "100":
                // The access screen is chosen only for trip status 0 with a viewable trip.
                // Example: status 0 and viewable opens AsAccessDetailsActivity and logs the
                // view-code event; status 1 opens AsOrderDetailsActivity and logs the view-detail
                // event.
                boolean showAccess = tripStatus == 0 && trip.isViewable();
                activityClass = showAccess ? AsAccessDetailsActivity.class : AsOrderDetailsActivity.class;
                AnalyticsTracker.track(showAccess ? "argentina_order_list_view_code" : "argentina_order_list_view_detail");
                break;
            case "99":
                AnalyticsTracker.track("argentina_order_list_view_detail");
                activityClass = AsLoungeOrderDetailsActivity.class;
                break;
            default:
                activityClass = null;
                break;
        }
        if (activityClass != null) {
            // Every bundle-started order screen gets the same three keys: orderNo, orderType and
            // trip_status.
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("orderType", orderType);
            bundle.putInt("trip_status", tripStatus);
            IntentHelper.openActivityWithBundle(context, activityClass, bundle);
        }
    }

    /**
     * Builds an intent for the push action: "MyReward" and "29" open rewards, while "3", "27" and
     * "28" need actionParam, whose param is used as the order number or itinerary id. A null
     * actionParam or an unknown action leaves the intent null.
     */
    public static void handlePushAction(Context context, String action, PushMsgDataInfo.ActionParam actionParam) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = null;
        switch (action) {
            case "MyReward":
            case "29":
                intent = new Intent(context, MyRewardsActivity.class);
                break;
            case "3":
                if (actionParam != null) {
                    actionParam.getProvider();
                    intent = new Intent(context, GeteOrderDetailsActivity.class);
                    intent.putExtra("orderNo", actionParam.getParam());
                }
                break;
            case "27":
                if (actionParam != null) {
                    intent = new Intent(context, PrebookingDetailsActivityV2.class)
                            .putExtra("orderNo", actionParam.getParam());
                }
                break;
            case "28":
                if (actionParam != null) {
                    intent = new Intent(context, FlightItineraryActivity.class)
                            .putExtra("extra_display_type", 505)
                            .putExtra("id", actionParam.getParam());
                }
                break;
            default:
                break;
        }
        // The login check runs only after an intent was built, so unknown actions never trigger
        // it, and the intent starts only when checkLogin returns true.
        if (intent != null && LoginUtils.checkLogin(context, true)) {
            IntentHelper.startIntent(context, intent);
        }
    }

    /**
     * Same as handleVisaCardErrorIgnoring with no code ignored.
     */
    public static boolean handleVisaCardError(Context context, BaseResponseEntity<?> baseResponseEntity) {
        return handleVisaCardErrorIgnoring(context, baseResponseEntity, null);
    }

    /**
     * Returns true only when the error code is one of the six card codes and the note is
     * non-empty; the note is then shown through showAlert. A null response returns false.
     */
    public static boolean handleVisaCardErrorIgnoring(Context context, BaseResponseEntity<?> baseResponseEntity, String ignoredErrorCode) {
        boolean handled = false;
        if (baseResponseEntity != null) {
            String errorCode = baseResponseEntity.getErrorCode();
            String[] visaErrorCodes = {"visa.card.eligible.fail", "visa.card.token.expired", "visa.card.registered",
                    "visa_validation_err", "visa.card.not.match", "visa.card.ingenico.fail"};
            // The ignored code is checked first, so it wins even when it is also a card code. With
            // ignoredErrorCode null, a response whose error code is also null returns false here.
            if (Objects.equals(ignoredErrorCode, errorCode)) {
                return false;
            }
            if (!TextUtils.isEmpty(errorCode) && CollectionUtils2.indexOf(visaErrorCodes, errorCode) != -1
                    && !TextUtils.isEmpty(baseResponseEntity.getNote())) {
                handled = true;
            }
            if (handled) {
                showAlert(context, baseResponseEntity.getNote());
            }
        }
        return handled;
    }

    /**
     * An empty message is replaced with the generic unavailable text. An activity context gets a
     * dialog; any other context gets a toast, because the dialog needs a support fragment manager.
     */
    public static void showAlert(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = LanguageManager.getString("Gobal_alert_unavailable");
        }
        if (context instanceof FragmentActivity) {
            showErrorDialog(((FragmentActivity) context).getSupportFragmentManager(), msg);
        } else {
            ToastUtils.showToast(msg);
        }
    }

    /**
     * The child fragment manager ties the dialog to this fragment rather than to its host
     * activity.
     */
    public static void showFragmentAlert(Fragment fragment, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = LanguageManager.getString("Gobal_alert_unavailable");
        }

        showErrorDialog(fragment.getChildFragmentManager(), msg);
    }

    public static LacDialogClose showErrorDialog(FragmentManager manager, CharSequence msg) {
        return showErrorDialogWithGravity(manager, msg, 0);
    }

    /**
     * Gravity 0 is Gravity.NO_GRAVITY, so content alignment is left to the dialog. The dialog is
     * cancellable, has one OK button and no click listener.
     */
    public static LacDialogClose showErrorDialogWithGravity(FragmentManager manager, CharSequence msg, int gravity) {
        return showCloseDialogNoListener(new CloseDialogConfig.Builder()
                .content(msg)
                .contentGravity(gravity)
                .button(LanguageManager.getString("Download_AlertOK"))
                .cancellable(true), manager, DialogCommon.class.getSimpleName());
    }

    /**
     * Unlike showAlert, an empty message shows nothing instead of generic text, and the
     * non-activity path uses showText rather than showToast.
     */
    public static void showMessage(Context context, CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (context instanceof FragmentActivity) {
            showErrorDialogWithGravity(((FragmentActivity) context).getSupportFragmentManager(), msg, 0);
        } else {
            ToastUtils.showText(msg);
        }
    }

    /**
     * With a network connection the failure is reported as a server error; without one the
     * unavailable dialog is shown.
     */
    public static void showNetworkAwareErrorDialog(FragmentManager manager) {
        if (NetworkUtils.isConnected(VACApp.getApp())) {
            showServerErrorDialog(manager);
        } else {
            showUnavailableDialog(manager);
        }
    }

    /**
     * Style 1 dialog with no title; it is shown under the DialogCloseBlue tag and is not set
     * cancellable here.
     */
    public static LacDialogClose showUnavailableDialog(FragmentManager manager) {
        return showCloseDialogNoListener(new CloseDialogConfig.Builder()
                .style(1)
                .content(LanguageManager.getString("Gobal_alert_unavailable"))
                .button(LanguageManager.getString("Download_AlertOK")), manager, DialogCloseBlue.class.getSimpleName());
    }

    /**
     * Style 0 dialog with an "Error" title, shown under the LacDialogClose tag.
     */
    public static LacDialogClose showServerErrorDialog(FragmentManager manager) {
        return showCloseDialogNoListener(new CloseDialogConfig.Builder()
                .style(0)
                .title(LanguageManager.getString("Error"))
                .content(LanguageManager.getString("server_unavailable_msg"))
                .button(LanguageManager.getString("Download_AlertOK")), manager, LacDialogClose.class.getSimpleName());
    }

    /**
     * Explore modules are opened by product code; handleNativeAction passes "fastPass", "local",
     * "spa", "inspection", "lounge", "restaurant", "retail" and "local-aa2k-fastpass".
     */
    public static void openNativeModule(Context context, String productCode) {
        AppKTXKt.openExplore(context, productCode);
    }

    public static LacDialogClose showCloseDialogNoListener(CloseDialogConfig.Builder builder, FragmentManager manager, String tag) {
        return showCloseDialog(builder, null, manager, tag);
    }

    /**
     * The builder is built here, so callers pass it unbuilt. The listener may be null, as
     * showCloseDialogNoListener passes. The shown dialog is returned so callers can keep it.
     */
    public static LacDialogClose showCloseDialog(CloseDialogConfig.Builder builder, View.OnClickListener listener, FragmentManager manager, String tag) {
        CloseDialogConfig config = builder.build();
        LacDialogClose dialog = LacDialogClose.create(config);
        dialog.setClickListener(listener).show(manager, tag);
        return dialog;
    }

    /**
     * Unlike the other card dialogs, title and content are start-aligned. Any button press just
     * dismisses the dialog.
     */
    public static void showCardDetailsDialog(FragmentManager fragmentManager) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View viewDialog, TextView tvTitle, TextView tvContent, Button btnLeft, Button btnRight, ConstraintLayout llayButton) {
                        super.onViewCreated(window, viewDialog, tvTitle, tvContent, btnLeft, btnRight, llayButton);
                        // These texts align to the start
                        // edge. The other dialogs centre them instead.
                        tvTitle.setGravity(Gravity.START);
                        tvContent.setGravity(Gravity.START);
                        tvTitle.setText(LanguageManager.getString("credit_verify_user_card_details_reason_title"));
                        tvContent.setText(LanguageManager.getString("credit_verify_user_card_details_reason_content"));
                        applyOnlyPositiveButtonStyle(btnLeft, btnRight, viewDialog);
                    }
                })
                .setOnActionListener((dialog, which) -> dismissDialog(dialog, which)).show(fragmentManager, DialogCommon.class.getSimpleName());

    }

    public static void showUpdateCardDialog(FragmentManager fragmentManager) {
        showUpdateCardDialogWithAction(fragmentManager, null, true, null);
    }

    /**
     * A non-empty buttonText replaces the right button's label. The cancelable flag is used twice:
     * for the dialog's own cancelability and, in handleDialogAction, for whether a button press
     * closes it.
     */
    public static void showUpdateCardDialogWithAction(FragmentManager fragmentManager, String buttonText, boolean cancelable, BaseDialogFragment.OnActionListener onActionListener) {
        DialogCommon.newInstance()
                .setCancelable2(cancelable)
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View viewDialog, TextView tvTitle, TextView tvContent, Button btnLeft, Button btnRight, ConstraintLayout llayButton) {
                        super.onViewCreated(window, viewDialog, tvTitle, tvContent, btnLeft, btnRight, llayButton);
                        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvTitle.setText(LanguageManager.getString("updateCard_alert_title"));
                        tvContent.setText(LanguageManager.getString("updateCard_alert_ontent"));
                        if (!TextUtils.isEmpty(buttonText)) {
                            btnRight.setText(buttonText);
                        }
                        applyOnlyPositiveButtonStyle(btnLeft, btnRight, viewDialog);
                    }
                })
                .setOnActionListener((dialog, which) -> handleDialogAction(cancelable,onActionListener, dialog, which))
                .show(fragmentManager, DialogCommon.class.getSimpleName());

    }

    /**
     * Same layout and centred text as the update-card dialog; any button press dismisses it.
     */
    public static void showVisaVerifyDialog(FragmentManager fragmentManager) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View viewDialog, TextView tvTitle, TextView tvContent, Button btnLeft, Button btnRight, ConstraintLayout llayButton) {
                        super.onViewCreated(window, viewDialog, tvTitle, tvContent, btnLeft, btnRight, llayButton);
                        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                        tvTitle.setText(LanguageManager.getString("verify_visa_card_details"));
                        tvContent.setText(LanguageManager.getString("verify_details_reason"));
                        applyOnlyPositiveButtonStyle(btnLeft, btnRight, viewDialog);
                    }
                })
                .setOnActionListener((dialog, which) -> dismissVerifyDialog(dialog, which)).show(fragmentManager, DialogCommon.class.getSimpleName());

    }


    /**
     * Handles only the country and region card errors and returns true for both, even without a
     * usable payload. The text sent is the country for the country error and the region for the
     * region error, else "". The last argument is true only for the region error.
     */
    public static boolean handleRegionError(Context c, ErrorEntity error) {
        if ("bind.card.country.error".equals(error.getErrCode())
                || "bind.card.region.error".equals(error.getErrCode())) {
            Object payload = error.getPayload();
            StringBuilder sb = new StringBuilder();
            if (payload instanceof IngenicoResultEntity) {
                IngenicoResultEntity resultEntity = (IngenicoResultEntity) payload;
                String country = resultEntity.getBindCardCountry();
                String region = resultEntity.getBindCardRegion();
                if ("bind.card.country.error".equals(error.getErrCode())) {
                    if (!TextUtils.isEmpty(country)) {
                        sb.append(country);
                    }
                } else {
                    if (!TextUtils.isEmpty(region)) {
                        sb.append(region);
                    }
                }
            }
            DifferentRegionActivity.start(c, sb.toString(), "bind.card.region.error".equals(error.getErrCode()));
            return true;
        }
        return false;
    }

    /**
     * Returns true for code "20005" even when no alert is shown because the message is empty. An
     * exception while checking, such as a null error, is printed and the method returns false.
     */
    public static boolean handleErrorCode20005(Context c, ErrorEntity error) {
        try {
            if (isErrorCode20005(error.getErrCode())) {
                if (!TextUtils.isEmpty(error.getErrMsg())) {
                    showAlert(c, error.getErrMsg());
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean handleApiError(Context c, BaseResponseEntity<?> baseResponseEntity) {
        return handleApiErrorWithMessage(c, baseResponseEntity, true);
    }

    /**
     * A null response returns false. With withMsg false the note is not copied, so a "20005"
     * response is still reported as handled but no alert is shown.
     */
    public static boolean handleApiErrorWithMessage(Context c, BaseResponseEntity<?> baseResponseEntity, boolean withMsg) {
        if (baseResponseEntity == null) {
            return false;
        }
        ErrorEntity error = new ErrorEntity();
        error.setErrCode(baseResponseEntity.getErrorCode());
        if (withMsg) {
            error.setErrMsg(baseResponseEntity.getNote());
        }
        return handleErrorCode20005(c, error);
    }

    public static boolean isErrorCode20005(String errCode) {
        return "20005".equals(errCode);
    }

    /**
     * Type "2" opens the visit order screen; type "3" opens only when the provider is exactly
     * "GET_E". Any other combination opens nothing.
     */
    public static void openHistoryOrderDetails(Context context, HistoryOrderEntity.ListBean bean) {
        String orderNo = bean.getOrderNo();
        String orderType = bean.getOrderType();
        String provider = bean.getProvider();
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(orderType)) {
            return;
        }
        Class<?> activityClass = null;
        if ("2".equals(orderType)) {
            activityClass = AddVisitOrderDetailActivity.class;
        } else if ("3".equals(orderType) && "GET_E".equals(provider)) {
            activityClass = GeteOrderDetailsActivity.class;
        }
        if (activityClass != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            IntentHelper.openActivityWithBundle(context, activityClass, bundle);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when c is not an Activity, as Android requires for starting
     * an activity from such a context. Failures propagate to the caller, which handleActionInfo
     * relies on for its fallback.
     */
    private static void openUri(Context c, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /** Opens the Cabify link (index/link, type cabify) in the web page, where the row's code is redeemed. */
    public static void openCabifyRedeem(Context c, com.lantavo.en.latam.net.entity.CabifyCodeEntity.DataBean.ListBean data) {
        RequestParams params = new RequestParams(ApiEndpoints.indexLink);
        params.addParameter("type", "cabify");
        // The web page is opened only from the success callback, with close set to true, using the
        // url parsed from the response string.
        com.example.dpnetword.HttpClient.request(params, new callback.JsonCallback<String>(c, false) {
            @Override
            public void onSuccess(String s) {
                openWebPage(c, JSON.parseObject(s, com.lantavo.en.latam.net.entity.IndexLinkEntity.class).getUrl(), true);
            }
        });
    }

    /**
     * Opens the title-bar-less web screen; the url and close flag travel in the bundle under "url"
     * and "isClose".
     */
    public static void openWebPage(Context c, String url, boolean isClose) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isClose", isClose);
        bundle.putString("from", "");
        IntentHelper.openActivityWithBundle(c, WebWithoutTitleBarActivity.class, bundle);
    }

    /**
     * Passes null because there is no progress dialog to dismiss on this path.
     */
    public static void showMembershipExpired(Context c) {
        showMembershipExpiredWithProgress(c, null);
    }

    /**
     * Returns true only when the response parses, has data, and its type is "0" or "1"; an empty
     * response, a non-activity context or any other type returns false. The TypeReference keeps
     * the generic type so the data parses as PaymentResultEntity.
     */
    public static boolean handleIngenicoPayment(Context context, String response) {
        boolean handled = false;
        if (!TextUtils.isEmpty(response) && context instanceof FragmentActivity) {
            BaseResponseEntity entity = (BaseResponseEntity) JsonUtils.parseType(response,
                    new TypeReference<BaseResponseEntity<PaymentResultEntity>>() {}.getType());
            if (entity != null && entity.getData() != null
                    && !TextUtils.isEmpty(((PaymentResultEntity) entity.getData()).getIngenicoType())) {
                String ingenicoType = ((PaymentResultEntity) entity.getData()).getIngenicoType();
                if ("0".equals(ingenicoType) || "1".equals(ingenicoType)) {
                    // The dialog is not cancelable, so it stays open after the button opens the
                    // card update screen.
                    showUpdateCardDialogWithAction(((FragmentActivity) context).getSupportFragmentManager(),
                            LanguageManager.getString("update_card"), false,
                            (dialog, which) -> openUpdateCardAfterSuccess(context, dialog, which));
                    handled = true;
                }
            }
        }
        return handled;
    }
}
