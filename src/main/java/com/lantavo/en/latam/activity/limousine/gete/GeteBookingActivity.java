/*
 * Runs an airport transfer booking screen in which the user pairs one airport with one address,
 * picks a flight and a service time, and then moves on to car selection. On start it loads equity
 * data. Once that succeeds, it inflates the booking layout asynchronously when the main thread is
 * idle and binds every booking view. Each of the two location fields stores its content as a tag
 * under R.id.tag_location, either an AirportEntity or an address entity, while selectedAirport and
 * selectedAddress hold the single current pair. Every change to the pair triggers a distance
 * check, which reveals the flight and time sections and stores the uuid. Continue then fetches
 * payment options and car types, writes the selection to LimousineCache and opens the car chooser.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.HttpRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.locale.LanguageManager;

import logging.Logger;
import trace.ClickTrace;
import guard.ClickGuard;
import event.EventMessage;
import bus.MessageBus;

import helper.ViewUtils;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.profile.ContactActivity;
import com.lantavo.en.latam.bo.IntentMsgBo;
import com.lantavo.en.latam.entity.LimousineDataInfo;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.manager.RegisterPageLauncher;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.GeteAddressInfo;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;
import com.lantavo.en.latam.net.entity.GeteDistanceEntity;
import com.lantavo.en.latam.net.entity.GeteDistanceJsonEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.GetePayTypeEntity;
import com.lantavo.en.latam.net.entity.GoogleAddressEntity;
import com.lantavo.en.latam.net.entity.LocationResultEntity;
import com.lantavo.en.latam.net.entity.TransportEquityEntity;
import com.lantavo.en.latam.paperutil.LimousineCache;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.widget.GetePassengerView;
import com.lantavo.en.latam.widget.dialog.DialogPassenger;
import com.lantavo.en.latam.widget.dialog.DialogTips;
import com.lantavo.en.latam.ui.dialog.LacDialogClose;
import com.lantavo.en.latam.widget.dialog.PaymentTypeDialog;
import com.lantavo.en.latam.widget.popupwindow.MessagePopup;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.AirportSelectUtils;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Limousine booking screen.
 */
public class GeteBookingActivity extends BaseLatamActivity implements LoadMaster.OnRetryListener {

    /**
     * Empty until bindBookingView adds the asynchronously inflated stub layout to it; the
     * location, time, flight and passenger fields are all found inside that stub.
     */
    private FrameLayout bookingContainer;
    private TextView bookingTipsView;
    /**
     * Only one address is held at a time; the location field that shows it also carries it as its
     * R.id.tag_location tag.
     */
    private GoogleAddressEntity selectedAddress; // 地址
    /**
     * Only one airport is held at a time; choosing an address for the field that showed the
     * airport clears it.
     */
    private AirportEntity selectedAirport;
    /**
     * Created lazily on first use and shared by onClick and onClearLocationConfirmed, so both
     * paths are filtered by the same guard.
     */
    private ClickGuard bookingClickGuard;
    /**
     * Set from the equity response only when the user has equity; otherwise it stays null and is
     * passed to the car chooser as such.
     */
    private String pointsTitle;
    private GetePassengerView passengerView;
    private TextView timeTitleView;
    private TextView pickupView;
    private TextView dropoffView;
    private TextView complimentaryTripView;
    private TextView distanceInfoView;
    private FrameLayout continueLayout;
    private TextView timeView;
    private TextView noteView;
    private Group timeGroup;
    private ConstraintLayout constraintLayout;
    private DrawerLayout drawerLayout;
    /**
     * Cloned from the inflated layout, so it holds the initial pickup arrangement;
     * toggleTripDirection switches between this set and dropoffConstraints.
     */
    private ConstraintSet pickupConstraints;
    /**
     * Cloned from the view_gete_booking2 layout file and applied to constraintLayout when the
     * direction changes to 2.
     */
    private ConstraintSet dropoffConstraints;

    /**
     * selectedDateTime holds the confirmed date and time; selectedDate only holds the day picked
     * in the date dialog until a time is also chosen.
     */
    private Calendar selectedDateTime, selectedDate;
    private DatePickerDialog datePicker;
    private TimePickerDialog timePicker;
    /**
     * Handle of the latest distance request; it is passed to cancelRequest before each new request
     * is posted.
     */
    private HttpTask distanceTask;

    /**
     * Formatted as HH:mm by the time picker and joined with serviceDate as "yyyy-MM-dd HH:mm" in
     * the car-type request.
     */
    private String serviceTime;
    private String serviceDate; // yyyy-MM-dd
    /* 航班信息 */
    private GeteFlightInfoEntity flightInfo;
    /**
     * Shows the chosen flight number; its text is sent as flightNo when car types are loaded.
     */
    private TextView flightNumberView;
    private Group flightGroup;
    private TextView timeNoteView;
    private View complimentaryView;
    /**
     * Both are filled by initColors during bindBookingView; location texts switch between them to
     * flag an out-of-range or rejected trip.
     */
    private int highlightColor, normalTextColor;
    /**
     * Comes from the last distance response and is sent with the car-type request and to the car
     * chooser; it stays null until a distance check returns data.
     */
    private String uuid;
    private MessagePopup messagePopup;
    private TextView complimentaryTipsView;

    /**
     * Trip direction, 1: pickup, 2: dropoff.
     */
    private int direction = 1;
    /**
     * Location type, 1: pickup, 2: dropoff.
     */
    private int locationType = 1; // ( 1  pickup point ,2 dropoff location)
    /**
     * The counts start at one adult, no children and one luggage item, and only the passenger
     * dialog changes them.
     */
    private int adultCount = 1; // 乘客
    private int childCount = 0;
    private int luggageCount = 1; // 行李

    /**
     * Returns a new progress dialog on each call instead of caching one.
     */
    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.create(this);
    }

    /**
     * Shows a popup message on the status bar area.
     *
     * @param message the message text
     */
    private void showPopupMessage(String message) {
        // Empty or null messages return before the popup is created.
        if (TextUtils.isEmpty(message)) return;

        // Created once and reused; onDestroy dismisses it and drops the reference.
        if (messagePopup == null) {
            messagePopup = new MessagePopup(this, R.color.color_D40D3B);
        }
        messagePopup.show(message, 3000L);
    }

    /**
     * Shows a dialog that clears the entered address once confirmed.
     */
    private void showClearAddressDialog(String message, int locationId) {
        // The message is padded with a newline on each side, so "Retry" becomes "\nRetry\n" in the
        // dialog content.
        String content = "\n" + message + "\n";
        // The dialog is built as not cancellable, and its callback passes the original location id
        // through to onClearLocationConfirmed.
        CloseDialogConfig.Builder config = new CloseDialogConfig.Builder().content(content).cancellable(false);
        UIHelper.showCloseDialog(config, v -> onClearLocationConfirmed(locationId, v), getSupportFragmentManager(), LacDialogClose.class.getSimpleName());
    }

    /**
     * Seeds the dialog with the current counts and writes the chosen counts back into the fields,
     * then refreshes the summary text.
     */
    private void showPassengerDialog() {
        DialogPassenger.newInstance()
                .setAdultCount(adultCount)
                .setChildCount(childCount)
                .setLuggageCount(luggageCount)
                .setListener(new DialogPassenger.PassengerSelectListener() {
                    @Override
                    public void onPassengerSelected(int adultCount, int childCount, int luggageCount) {
                        GeteBookingActivity.this.adultCount = adultCount;
                        GeteBookingActivity.this.childCount = childCount;
                        GeteBookingActivity.this.luggageCount = luggageCount;
                        updatePassengerSummary();
                    }
                }).show(getSupportFragmentManager(), DialogPassenger.class.getSimpleName());
    }

    /**
     * Chooses the address picker or the general location screen for the tapped field and builds
     * that screen's title from the field and the trip direction.
     */
    private void onLocationFieldClicked(@NonNull TextView tv_location) {
        // Gives 0, 1 or 2; LocationResultListener then accepts either kind of result for 0, only
        // an airport for 1 and only an address for 2.
        int locationType = resolveLocationType(tv_location.getId());
        String airportCode = ((this.selectedAirport == null ? null : this.selectedAirport.getAirportCode()));
        Object locationTag = tv_location.getTag(R.id.tag_location);
        // District entry is needed only when a selected airport requires it and the tapped field
        // does not already hold an airport.
        boolean needDistrict = !(locationTag instanceof AirportEntity) && this.selectedAirport != null && this.selectedAirport.isNeedDistrict();
        String fieldName;
        // The label follows the direction. In direction 1 the pickup field is titled pick-up and
        // the dropoff field drop-off; direction 2 swaps both titles.
        if (tv_location.getId() == R.id.tv_pickup_location) {
            if (this.direction == 1) { // take airport
                fieldName = LanguageManager.getString("pick_up_location");
            } else { // take to airport
                fieldName = LanguageManager.getString("drop_off_location");
            }
        } else {
            if (this.direction == 1) { // take airport
                fieldName = LanguageManager.getString("drop_off_location");
            } else { // take to airport
                fieldName = LanguageManager.getString("pick_up_location");
            }
        }
        // For example, with a district-requiring airport in the pickup field, tapping the empty
        // dropoff field gives needDistrict true and a null tag, so the address picker opens
        // directly.
        if (needDistrict && (locationTag == null || locationTag instanceof GoogleAddressEntity)) {
            openAddressPicker(tv_location.getId(), fieldName);
        } else {
            String countryIso = this.selectedAirport == null ? null : this.selectedAirport.getIso2();
            // getHint() must be non-null here; bindBookingView sets both hints and the transition
            // listener resets them after each toggle.
            GeteLocationActivity.launch(this, fieldName, tv_location.getHint().toString(), locationType, airportCode, needDistrict, countryIso, new LocationResultListener(locationType, tv_location.getId()));
        }
    }

    /**
     * Swaps the layout between the two constraint sets, flips direction and locationType together,
     * and animates the change.
     */
    private void toggleTripDirection() {
        String noteText;
        if (this.direction == 1) {
            this.dropoffConstraints.applyTo(this.constraintLayout);
            this.direction = 2;
            noteText = "transport_booking_time_dropoff_tips";
        } else {
            this.pickupConstraints.applyTo(this.constraintLayout);
            this.direction = 1;
            noteText = "transport_booking_time_pickup_tips";
        }
        // Any locationType other than 2 becomes 2, so the toggle also turns an initial 1 into 2.
        if (this.locationType == 2) {
            this.locationType = 1;
        } else {
            this.locationType = 2;
        }
        this.noteView.setText(LanguageManager.getString(noteText));

        // Hints are swapped and the distance is requested only when the transition ends, so both
        // happen after the fields have moved.
        TransitionSet transitionSet = new AutoTransition();
        transitionSet.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                if (GeteBookingActivity.this.direction == 1) {
                    GeteBookingActivity.this.dropoffView.setHint(LanguageManager.getString("enter_drop_off_location"));
                    GeteBookingActivity.this.pickupView.setHint(LanguageManager.getString("enter_pick_up_location"));
                } else {
                    GeteBookingActivity.this.dropoffView.setHint(LanguageManager.getString("enter_pick_up_location"));
                    GeteBookingActivity.this.pickupView.setHint(LanguageManager.getString("enter_drop_off_location"));
                }
                Logger.logInfo("动画结束...");

                // Returns early unless both an airport and an address are selected, so toggling an
                // empty form sends nothing.
                requestDistance();
            }
        });
        TransitionManager.beginDelayedTransition(this.constraintLayout, transitionSet);
    }

    /**
     * Writes the address into the chosen field and sets locationType from the field and the
     * direction; the caller must have a non-null selectedAddress.
     */
    private void applySelectedAddress(int locationId) {
        // For example, in direction 1 an address in the dropoff field gives locationType 1, and an
        // address in the pickup field gives 2.
        if (locationId == R.id.tv_dropoff_location) {
            this.dropoffView.setText(selectedAddress.getAddress());
            if (this.direction == 1) {
                this.locationType = 1; // should pickup car
            } else {
                this.locationType = 2; // There should be a lift
            }
        } else {
            this.pickupView.setText(selectedAddress.getAddress());
            if (this.direction == 1) {
                this.locationType = 2; // There should be a lift
            } else {
                this.locationType = 1; // should pickup car
            }
        }
        // If this field showed the airport, the airport is dropped, because the field now holds
        // the address instead.
        if (findViewById(locationId).getTag(R.id.tag_location) instanceof AirportEntity) {
            clearSelectedAirport();
        }
        // The tag is replaced last so the airport check above still sees the old content.
        findViewById(locationId).setTag(R.id.tag_location, selectedAddress);
    }

    /**
     * passengerView exists only after bindBookingView, so this must not run before the booking
     * layout is bound.
     */
    private void updatePassengerSummary() {
        passengerView.getTv_article().setText(GeteChooseCarActivity.buildPassengerSummary(this, adultCount, childCount, luggageCount));
    }

    /**
     * Adds a one-shot listener that removes itself and opens the terms page once the end drawer
     * has closed.
     */
    private void showDrawerThenOpen() {
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                GeteBookingActivity.this.drawerLayout.removeDrawerListener(this);
                openTermsAndConditions();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        this.drawerLayout.closeDrawer(Gravity.END);
    }

    private void updateContinueVisibility() {
        // Continue is shown only when a flight has been chosen and both the date and the time are
        // set.
        this.continueLayout.setVisibility(flightInfo != null && hasDateAndTime() ? View.VISIBLE : View.GONE);
    }

    private void showDatePicker() {
        // The date picker starts at the last confirmed date; before any choice that is the initial
        // value set 12 hours ahead.
        int year = selectedDateTime.get(Calendar.YEAR);
        int month = selectedDateTime.get(Calendar.MONTH);
        int day = selectedDateTime.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(year, month, day);
        datePicker.show();
    }

    private void clearSelectedAddress() {
        selectedAddress = null;
    }

    private void clearSelectedAirport() {
        selectedAirport = null;
    }

    /**
     * Same one-shot drawer listener as showDrawerThenOpen; a null target only closes the drawer.
     */
    private void navigateAfterDrawerClose(@Nullable Class<?> targetActivity, Bundle extras) {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                GeteBookingActivity.this.drawerLayout.removeDrawerListener(this);
                if (targetActivity != null) {
                    IntentHelper.openActivityWithBundle(GeteBookingActivity.this, targetActivity, extras);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Rejects a null address or one with empty text, then resets colours, applies the address to
     * the field, hides old results and runs a new distance check.
     */
    private void confirmAddress(int locationId) {
        if (selectedAddress == null || TextUtils.isEmpty(selectedAddress.getAddress())) {
            Logger.logDebug("地址数据为空");
            return;
        }
        resetLocationFields();
        applySelectedAddress(locationId);
        hideResults();
        requestDistance();
    }

    /**
     * @param payType 可用的支付方式（支付方式，1:权益，2:visa
     */
    private void loadCarTypes(int payType) {
        // Fetches the cars available for the chosen payment type (1 or 2); it needs a non-null
        // selectedAirport and uses the uuid and service time set earlier.
        Logger.logDebug("支付方式:" + (payType == 1 ? "权益支付" : "visa卡支付"));
        RequestParams params = new RequestParams(ApiEndpoints.limoAvailableCardTypes);
        params.putParam("uuid", uuid);
        // With serviceDate "2024-05-01" and serviceTime "08:30" this sends "2024-05-01 08:30"; if
        // no time was picked, both parts are the text "null".
        params.putParam("serviceTime", this.serviceDate + " " + this.serviceTime);
        params.putParam("airportId", this.selectedAirport.getId() + "");
        params.putParam("cityId", this.selectedAirport.getCityId() + "");
        params.putParam("flightNo", ViewUtils.getText(flightNumberView));
        params.putParam("payType", String.valueOf(payType));
        DownloadRequests.post(params, new LacHttpCallback<GeteCarTypeEntity>(this, true) {
            // The empty override suppresses toasts so errors appear only through the time note or
            // the tips dialog.
            @Override
            public void showToast(String message, boolean forced) {
            }

            @Override
            public void onDataReceived(GeteCarTypeEntity carTypeEntity, String message) {
                super.onDataReceived(carTypeEntity, message);
                // codes 10011-10014 are shown under the time field, the rest in a tips dialog

                int iconResId = -1;
                boolean flag = false;
                // For example, code "10012" sets flag, code "10016" selects the car icon for the
                // dialog, and any other code leaves the icon at -1.
                if (!TextUtils.isEmpty(carTypeEntity.getCode())) {
                    switch (carTypeEntity.getCode()) {
                        case "10016":
                            iconResId = R.drawable.icon_transport_car;
                            break;
                        case "10011":
                        case "10012":
                        case "10013":
                        case "10014":
                            flag = true;
                            break;
                        default:
                            break;
                    }
                }
                // The flagged codes mark the time field with a red border, show the message under
                // it and hide Continue.
                if (flag) {
                    GeteBookingActivity.this.timeNoteView.setVisibility(View.VISIBLE);
                    GeteBookingActivity.this.timeView.setBackgroundResource(R.drawable.bg_solid_white_radius_4_stroke_red_1);
                    GeteBookingActivity.this.timeNoteView.setText(message);
                    GeteBookingActivity.this.continueLayout.setVisibility(View.GONE);
                } else {
                    // Shows nothing when the message is empty.
                    showErrorTips(iconResId, message);
                }
            }

            @Override
            public void onSuccess(GeteCarTypeEntity carTypeEntity) {
                // Any car list, empty or not, goes on to the chooser through handleCarTypes.
                handleCarTypes(carTypeEntity);
            }
        });
    }

    /**
     * 距离请求
     */
    private void requestDistance() {
        // Needs both an airport and a non-empty address; otherwise no request is made and the
        // current results stay shown.
        if (!hasValidAddresses()) {
            return;
        }
        Object pickupTag = findViewById(R.id.tv_pickup_location).getTag(R.id.tag_location);
        Object dropoffTag = findViewById(R.id.tv_dropoff_location).getTag(R.id.tag_location);

        // Both fields must carry a tag, so a lone airport or a lone address never triggers a
        // check.
        if (pickupTag == null || dropoffTag == null) return;

        // Old results are hidden and the red location colour is cleared before the new request, so
        // stale results never show during the request.
        hideResults();
        resetLocationFields();
        RequestParams params = new RequestParams(ApiEndpoints.limoCheckDistance);
        String from, to;
        // The order comes from the direction and the pickup field content. In direction 1 with the
        // address in the pickup field, the trip goes from the address to the airport; in direction
        // 2 the same layout gives airport to address.
        if (direction == 1) {
            if (pickupTag instanceof GoogleAddressEntity) {
                from = selectedAddress.getAddress();
                to = selectedAirport.getName();
            } else {
                from = selectedAirport.getName();
                to = selectedAddress.getAddress();
            }
        } else {
            if (pickupTag instanceof GoogleAddressEntity) {
                from = selectedAirport.getName();
                to = selectedAddress.getAddress();
            } else {
                from = selectedAddress.getAddress();
                to = selectedAirport.getName();
            }
        }
        GeteDistanceJsonEntity jsonEntity = new GeteDistanceJsonEntity();
        jsonEntity.setAirportLong(selectedAirport.getLongitude());
        jsonEntity.setAirportLat(selectedAirport.getLatitude());
        // 839: manually entered address without coordinates
        if (selectedAddress.getAddressType() != 839) {
            // Coordinates and place id are left out for manual addresses, which the server is told
            // about through setManualInput below.
            jsonEntity.setStopsLong(selectedAddress.getLongitude());
            jsonEntity.setStopsLat(selectedAddress.getLatitude());
            jsonEntity.setPlaceId(selectedAddress.getPlaceId());
        }
        // The district is sent only when the address has one.
        if (!TextUtils.isEmpty(selectedAddress.getDistrict())) {
            jsonEntity.setDistrict(selectedAddress.getDistrict());
        }
        jsonEntity.setFromAddress(from);
        jsonEntity.setToAddress(to);
        // locationType goes out as text, for example "1" or "2".
        jsonEntity.setType(locationType + "");
        jsonEntity.setUserId(LoginUtils.getUserId2());
        jsonEntity.setManualInput(selectedAddress.getAddressType() == 839);
        String information = JSON.toJSONString(jsonEntity);
        Logger.logDebug("jsonContent: " + information);
        params.setJsonBody(information);
        // The previous distance request is cancelled before the new one is posted and stored in
        // distanceTask.
        DownloadRequests.cancelRequest(distanceTask, requestTag);
        distanceTask = DownloadRequests.postJson(params, new LacHttpCallback<GeteDistanceEntity>(GeteBookingActivity.this, true) {

            @Override
            public void onBusinessError(String errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                // A business error hides every result and paints both location texts in the
                // highlight colour.
                GeteBookingActivity.this.resetSelectionUi();
            }

            @Override
            public void onSuccess(GeteDistanceEntity distanceEntity) {
                GeteDistanceEntity.DataBean data = distanceEntity.getData();
                boolean showResults = false;
                if (data != null) {
                    // A manual address is accepted even when isWithinLimit is false; other
                    // addresses need isWithinLimit true.
                    if (GeteBookingActivity.this.selectedAddress.getAddressType() == 839 || data.isWithinLimit()) {
                        showResults = true;
                    }
                    // The uuid is stored whether or not the trip is accepted, so a later car-type
                    // request uses the newest value.
                    GeteBookingActivity.this.uuid = data.getUuid();
                    if (GeteBookingActivity.this.selectedAddress.getAddressType() != 839) {
                        String estimatedDistance = data.getEstimatedRoute();
                        data.getMaxDistance();

                        String hint = LanguageManager.getString("transport_estimate_route") + ": ";
                        GeteBookingActivity.this.distanceInfoView.setVisibility(View.VISIBLE);

                        // The label and the distance share one colour and a 12 size; only the
                        // distance part is bold.
                        CharSequence text = SpanUtils.buildTwoStyledText(hint, estimatedDistance, ContextCompat.getColor(GeteBookingActivity.this, R.color.txt_black_normal), ContextCompat.getColor(GeteBookingActivity.this, R.color.txt_black_normal), 12, 12, Typeface.NORMAL, Typeface.BOLD);
                        distanceInfoView.setText(text);
                    }
                    // The distance line stays hidden for manual addresses and for rejected trips.
                    GeteBookingActivity.this.distanceInfoView.setVisibility(GeteBookingActivity.this.selectedAddress.getAddressType() == 839 || !showResults ? View.GONE : View.VISIBLE);

                    setFlightSectionVisible(showResults);
                    // A rejected trip hides the flight and time sections, turns both locations
                    // red, hides Continue and pops up the server's limit tips.
                    if (!showResults) {
                        highlightLocationTexts();
                        GeteBookingActivity.this.continueLayout.setVisibility(View.GONE);
                        GeteBookingActivity.this.showPopupMessage(data.getWithinLimitTips());
                    } else {
                        updateContinueVisibility();
                    }
                } else {
                    // A response without data is handled like a business error.
                    GeteBookingActivity.this.resetSelectionUi();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after every outcome and clears any red error styling left on the time
                // field.
                GeteBookingActivity.this.resetTimeField();
            }
        });
    }

    /**
     * Tells a tapped field what it may receive: 0 for either kind, 1 for an airport, 2 for an
     * address.
     */
    private int resolveLocationType(int locationId) {
        // 1  pickup point ;2 dropoff location
        Object pickupTag = pickupView.getTag(R.id.tag_location);
        Object dropoffTag = dropoffView.getTag(R.id.tag_location);

        // With both fields empty, either an airport or an address may be chosen.
        if (pickupTag == null && dropoffTag == null) {
            return 0;
        }

        boolean hasPickup = pickupTag != null;
        boolean hasDropoff = dropoffTag != null;
        Object currentTag = findViewById(locationId).getTag(R.id.tag_location);
        // With both fields filled, the field keeps its kind: a field with an airport gets 1 and a
        // field with an address gets 2.
        if (hasPickup && hasDropoff) {
            return currentTag instanceof AirportEntity ? 1 : 2;
        }
        if (hasPickup) {
            // Only pickup filled: re-tapping pickup gives 0, and tapping dropoff gives 2 if pickup
            // holds an airport, else 1, so the empty field gets the other kind.
            return locationId == R.id.tv_pickup_location ? 0 : (pickupTag instanceof AirportEntity ? 2 : 1);
        }
        // Only dropoff filled: re-tapping dropoff gives 0, and tapping pickup gives 1 when dropoff
        // holds an address and 2 otherwise.
        return locationId == R.id.tv_dropoff_location ? 0 : (dropoffTag instanceof GoogleAddressEntity ? 1 : 2);
    }

    /**
     * Loads the payment options for the selected airport.
     */
    private void loadPayTypes() {
        // Needs a selected airport, which Continue only reaches after a successful distance check.
        RequestParams params = new RequestParams(ApiEndpoints.limoPayOptions);
        params.putParam("airportId", this.selectedAirport.getId() + "");
        DownloadRequests.post(params, new LacHttpCallback<GetePayTypeEntity>(GeteBookingActivity.this, true) {
            @Override
            public void onBusinessError(String errorCode, String errorMessage) {
                // A business error is shown under the time field with a red border and Continue is
                // hidden, just as for car-type codes 10011 to 10014.
                GeteBookingActivity.this.timeNoteView.setVisibility(View.VISIBLE);
                GeteBookingActivity.this.timeView.setBackgroundResource(R.drawable.bg_solid_white_radius_4_stroke_red_1);
                GeteBookingActivity.this.timeNoteView.setText(errorMessage);
                GeteBookingActivity.this.continueLayout.setVisibility(View.GONE);
            }

            @Override
            public void showToast(String message, boolean forced) {
            }

            @Override
            public void onSuccess(GetePayTypeEntity data) {
                GetePayTypeEntity.DataBean dataBean = data.getData();
                // A response without data shows the network-aware error dialog and stops.
                if (dataBean == null) {
                    UIHelper.showNetworkAwareErrorDialog(getSupportFragmentManager());
                    return;
                }
                // When the server says to skip the choice, car types are loaded directly with
                // payment type 2.
                if (dataBean.isSkip()) {
                    loadCarTypes(2);
                } else {
                    showPaymentTypeDialog(dataBean.isEtlEligible(), dataBean.getNote());
                }
            }
        });
    }

    /**
     * Does nothing when the response has no data; otherwise it records the booking in
     * LimousineCache and opens the car chooser.
     */
    private void handleCarTypes(GeteCarTypeEntity carTypeEntity) {
        GeteCarTypeEntity.DataBean dataBean = carTypeEntity.getData();
        if (dataBean != null) {
            List carTypes = dataBean.getCarTypes();

            // The cache gets the date, time, order type 1 and locationType before the address and
            // airport details are saved.
            LimousineCache.setDate(serviceDate);
            LimousineCache.setTime(this.serviceTime);
            LimousineCache.setOrderType(1);
            LimousineCache.setType(locationType);
            saveLimousineCache();

            // A fresh list is filled from the response, so the chooser gets an empty list rather
            // than null when no cars came back.
            ArrayList list = new ArrayList<>();
            if (!CollectionUtils2.isEmptyCollection(carTypes)) {
                list.addAll(carTypes);
            }
            LimousineCache.setFlightInfoEntity(flightInfo);

            // The payment type comes from the response, not from the value that was requested.
            GeteChooseCarActivity.start(this, uuid, pointsTitle, list, adultCount, childCount, luggageCount, dataBean.getPayType());
        }
    }

    @Override
    protected void initData() {
        // Calendars and pickers are built before anything else so the time field can use them as
        // soon as the booking layout appears.
        initCalendars();
        // Clears data cached by earlier bookings before new choices are written.
        LimousineCache.clearLimousineDataInfo();
        loadTransportEquity();
        AirportManager.refreshCarAirports(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Lets ImmersionBar adjust the title bar area below the status bar.
        ImmersionBar.with(this).titleBar(R.id.constraint_title).init();
    }

    @Override
    protected void initView() {
        // Only the title, drawer and navigation controls are bound here; the booking fields come
        // later from the stub layout.
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(LanguageManager.getString("transport_book_ride"));
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);

        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        findClickableView(R.id.btn_order_history, true);
        findClickableView(R.id.btn_contact, true);
        findClickableView(R.id.btn_terms, true);
        findClickableView(R.id.cl_nav_main, true);

        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_menu_gold, 0);
        titleView.setCompoundDrawablePadding(ViewUtils.dpToPx(this, 12));
        // Taps on the trailing menu icon of the title toggle the end drawer instead of counting as
        // ordinary title touches.
        this.titleView.setOnTouchListener(new OnCompoundDrawableTouchListener(this.titleView, 187 + 8, new OnCompoundDrawableTouchListener.DrawableClickListener() {
            @Override
            public void onDrawableClick(int touchPosition) {
                GeteBookingActivity.this.toggleDrawer();
            }
        }));
        this.bookingContainer = (FrameLayout) findViewById(R.id.fl_booking);
        this.loadMaster = (LoadMaster) findViewById(R.id.load_master);
        this.loadMaster.setOnRetryListener(this);
        this.loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        // The loading view stays until the equity request succeeds and the booking layout is
        // bound, or until an error view replaces it.
        this.loadMaster.showLoading();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Must run before any location text colour is reset or highlighted; bindBookingView calls it
     * during binding.
     */
    private void initColors() {
        highlightColor = ContextCompat.getColor(this, R.color.color_c83c42);
        normalTextColor = ContextCompat.getColor(this, R.color.txt_black_normal);
    }


    /**
     * Moves the default forward 12 hours: at 20:30 on day D the pickers start at 08:30 on day D+1.
     */
    private void initDateTime() {
        Date time = new Date(selectedDateTime.getTimeInMillis() + 12 * 60 * 60 * 1000);
        selectedDateTime.setTime(time);
        selectedDate.setTime(time);
        datePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picked day goes only into selectedDate; selectedDateTime changes once a time
                // is chosen, so cancelling the time dialog keeps the old confirmed value.
                try {
                    selectedDate.set(year, month, dayOfMonth);
                    // The time dialog opens at the last confirmed hour and minute.
                    timePicker.updateTime(selectedDateTime.get(Calendar.HOUR_OF_DAY), selectedDateTime.get(Calendar.MINUTE));
                    timePicker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, selectedDateTime.get(Calendar.YEAR), selectedDateTime.get(Calendar.MONTH), selectedDateTime.get(Calendar.DAY_OF_MONTH));
    }

    private void postLoadBookingView(TransportEquityEntity entity) {
        // inflate the booking layout once the main thread is idle
        Looper.myQueue().addIdleHandler(() -> inflateBookingView(entity));
    }

    /**
     * Both calendars must exist before initDateTime shifts them and before initTimePicker reads
     * the shifted hour.
     */
    private void initCalendars() {
        /**
         * Get Date Time.
         */
        selectedDateTime = Calendar.getInstance();
        selectedDate = Calendar.getInstance();
        initDateTime();
        initTimePicker();
    }

    /**
     * The final false opens the dialog in 12-hour mode.
     */
    private void initTimePicker() {
        try {
            timePicker = new TimePickerDialog(this, R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int min) {
                    //set Calendar as year-month-day-hour-minute
                    selectedDateTime.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), hour, min);
                    // Get Date and Time
                    Date date = selectedDateTime.getTime();

                    // For 1 May 2024 at 08:30 this gives serviceDate "2024-05-01" and serviceTime
                    // "08:30".
                    serviceDate = DateFormatUtils.formatDate("yyyy-MM-dd", date);
                    Logger.logDebug("Date -->" + serviceDate);
                    serviceTime = DateFormatUtils.formatDate("HH:mm", date);
                    Logger.logDebug("Time -->" + serviceTime);

                    // The time field shows the time on the first line and the formatted date on
                    // the second.
                    GeteBookingActivity.this.timeView.setText(serviceTime + "\n" + LacUtils.formatDateDayMonthYear(serviceDate, GeteBookingActivity.this));
                    GeteBookingActivity.this.resetTimeField();
                    updateContinueVisibility();
                }
            }, selectedDateTime.get(Calendar.HOUR_OF_DAY), selectedDateTime.get(Calendar.MINUTE), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasValidAddresses() {
        // True only when an airport is set and the address has non-empty text.
        return selectedAirport != null && selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getAddress());
    }

    private boolean hasDateAndTime() {
        // Both strings stay null until the first time is chosen in the time picker.
        return !TextUtils.isEmpty(serviceDate) && !TextUtils.isEmpty(serviceTime);
    }

    /**
     * Runs in the async inflater callback; the stub is added first so that findViewById can reach
     * its child views.
     */
    private void bindBookingView(TransportEquityEntity entity, View stubView, int viewStubId, ViewGroup viewGroup) {
        this.bookingContainer.addView(stubView);
        bookingTipsView = (TextView) findViewById(R.id.tv_booking_tips);
        passengerView = (GetePassengerView) this.findClickableView(R.id.passenger_view, true);
        updatePassengerSummary();

        complimentaryTripView = (TextView) findViewById(R.id.tv_complimentary_trip);
        complimentaryView = findViewById(R.id.view_complimentary_trip);
        complimentaryTipsView = (TextView) findViewById(R.id.tv_complimentary_trip_tips);

        pickupConstraints = new ConstraintSet();
        dropoffConstraints = new ConstraintSet();
        this.constraintLayout = (ConstraintLayout) findViewById(R.id.constraint_layout1);

        // The pickup set must be cloned from the laid-out container before any toggle changes it.
        this.pickupConstraints.clone(this.constraintLayout);
        this.dropoffConstraints.clone(this, R.layout.view_gete_booking2);

        this.pickupView = (TextView) findClickableView(R.id.tv_pickup_location, true);
        pickupView.setHint(LanguageManager.getString("enter_pick_up_location"));
        this.dropoffView = (TextView) findClickableView(R.id.tv_dropoff_location, true);
        dropoffView.setHint(LanguageManager.getString("enter_drop_off_location"));

        this.distanceInfoView = (TextView) findViewById(R.id.tv_distance_info);

        timeTitleView = (TextView) findViewById(R.id.tv_time_title);
        timeTitleView.setText(LanguageManager.getString("transport_date_time"));
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.timeView.setOnClickListener(this);
        this.timeView.setHint(LanguageManager.getString("transport_set_pickup_time"));
        this.noteView = (TextView) findViewById(R.id.tv_note);
        this.noteView.setText(LanguageManager.getString("transport_booking_time_pickup_tips"));
        this.timeGroup = (Group) findViewById(R.id.gp_time);
        this.continueLayout = (FrameLayout) findViewById(R.id.fl_continue);
        Button continueButton = (Button) findViewById(R.id.btn_continue);
        continueButton.setText(LanguageManager.getString("continue"));
        continueButton.setOnClickListener(this);
        findClickableView(R.id.iv_toggle, true);

        timeNoteView = (TextView) findViewById(R.id.tv_time_note);

        this.flightNumberView = (TextView) findClickableView(R.id.tv_flight_number, true);
        this.flightNumberView.setHint(LanguageManager.getString("transport_search_flight_number"));
        this.flightGroup = (Group) findViewById(R.id.gp_flight);

        // 初始化
        initColors();

        // Swaps the loading view for the content only after every booking view has been bound.
        this.loadMaster.showContent();

        // The complimentary trip section appears only for users with equity, and its tips line
        // only when the tips text is non-empty.
        if (entity.isHasEquity()) {
            this.complimentaryView.setVisibility(View.VISIBLE);
            this.pointsTitle = entity.getAvailablePointsTitle();
            String useTips = entity.getUseTips();
            if (!TextUtils.isEmpty(useTips)) {
                this.complimentaryTipsView.setText(useTips);
                this.complimentaryTipsView.setVisibility(View.VISIBLE);
            } else {
                this.complimentaryTipsView.setVisibility(View.GONE);
            }
            this.complimentaryTripView.setText(pointsTitle);
        } else {
            this.complimentaryView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stub off the main thread and binds it in the callback.
     */
    private boolean inflateBookingView(TransportEquityEntity entity) {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
        asyncLayoutInflater.inflate(R.layout.stub_booking, this.bookingContainer, ((stubView, viewStubId, viewGroup) -> bindBookingView(entity, stubView, viewStubId, viewGroup)));
        // Returning false removes this idle handler after its first run, so the layout is inflated
        // once per equity success.
        return false;
    }

    /**
     * Builds a new address entity from the picker result; a null result, such as a cancelled pick,
     * changes nothing.
     */
    private void handleAddressResult(int locationId, int requestCode, int resultCode, Intent intent) {
        GeteAddressInfo addressInfo = GeteAddressActivity.parseAddressResult(requestCode, resultCode, intent);
        if (addressInfo != null) {
            Logger.logDebug(addressInfo.toString());
            this.selectedAddress = new GoogleAddressEntity();
            this.selectedAddress.setAddress(addressInfo.getAddress());
            this.selectedAddress.setAddressType(addressInfo.getType());
            this.selectedAddress.setDistrict(addressInfo.getDistrict());
            // Old results are hidden before the new address is applied.
            this.hideResults();
            // 838: address picked from the map search with coordinates
            if (addressInfo.getType() == 838) {
                this.selectedAddress.setLongitude(addressInfo.getLongitude());
                this.selectedAddress.setLatitude(addressInfo.getLatitude());
                this.selectedAddress.setPlaceId(addressInfo.getPlaceId());
            }
            // confirmAddress returns early when the address text is empty.
            this.confirmAddress(locationId);
        }
    }

    /**
     * Runs when the clear-address dialog is confirmed and uses the same click guard as onClick.
     */
    private void onClearLocationConfirmed(int locationId, View view) {
        if (bookingClickGuard == null) {
            bookingClickGuard = new ClickGuard();
        }
        if (bookingClickGuard.shouldBlock(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteBookingActivity", "lambda$showMessage$3", new Object[]{view}))) return;
        // The held address is dropped along with the text of the field opposite locationId;
        // pickAirport passes the pickup field, so the dropoff text is cleared.
        this.selectedAddress = null;
        if (locationId == R.id.tv_pickup_location) {
            this.dropoffView.setText("");
        } else {
            this.pickupView.setText("");
        }
        this.resetTimeField();
        this.resetLocationFields();
        this.hideResults();
        // Hides the flight and time sections and shows the booking tips again.
        setFlightSectionVisible(false);
    }

    private void openTermsAndConditions() {
        RegisterPageLauncher.openRegisterPage(this, "termsAndConditions");
    }

    private void toggleDrawer() {
        if (this.drawerLayout.isDrawerOpen(Gravity.END)) {
            this.drawerLayout.closeDrawer(Gravity.END);
        } else {
            this.drawerLayout.openDrawer(Gravity.END);
        }

    }

    /**
     * Posts the equity request; both the received-data path and the failure path show the error
     * view, whose retry calls this method again.
     */
    private void loadTransportEquity() {
        loadMaster.showLoading();

        RequestParams params = new RequestParams(ApiEndpoints.limoAvailablePoints);

        HttpRequests.post(params, false, new LacHttpCallback<TransportEquityEntity>(this, false) {
            @Override
            public void onDataReceived(TransportEquityEntity limoAvailablePoints, String statusCode) {
                super.onDataReceived(limoAvailablePoints, statusCode);
                GeteBookingActivity.this.loadMaster.showError();
            }

            @Override
            public void onSuccess(TransportEquityEntity data) {
                // The booking layout is inflated only after a successful response, which keeps it
                // out of the error state.
                postLoadBookingView(data);
            }

            @Override
            public void handleFailure(Throwable t, boolean b) {
                super.handleFailure(t, b);
                GeteBookingActivity.this.loadMaster.showError();
            }
        });
    }

    /**
     * Reverses highlightLocationTexts.
     */
    private void resetLocationFields() {
        this.pickupView.setTextColor(normalTextColor);
        this.dropoffView.setTextColor(normalTextColor);
    }

    /**
     * Hides the flight group, distance line and Continue together; the time group and booking tips
     * are left as they are.
     */
    private void hideResults() {
        this.flightGroup.setVisibility(View.GONE);
        this.distanceInfoView.setVisibility(View.GONE);
        this.continueLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the red border and note that car-type and payment-option errors put on the time
     * field.
     */
    private void resetTimeField() {
        this.timeNoteView.setVisibility(View.GONE);
        this.timeView.setBackgroundResource(R.drawable.bg_full_white_r10);
    }

    /**
     * The booking tips and the flight and time sections show in turn: one is visible while the
     * others are hidden.
     */
    private void setFlightSectionVisible(boolean visible) {
        if (visible) {
            this.bookingTipsView.setVisibility(View.GONE);
            this.flightGroup.setVisibility(View.VISIBLE);
            setTimeGroupVisible(true);
        } else {
            this.bookingTipsView.setVisibility(View.VISIBLE);
            setTimeGroupVisible(false);
            this.flightGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the distance check fails, so results disappear and both locations show in red.
     */
    private void resetSelectionUi() {
        this.hideResults();
        this.highlightLocationTexts();
    }

    /**
     * Needs both an address and an airport; it runs only from handleCarTypes, after a distance
     * check has accepted the pair.
     */
    private void saveLimousineCache() {
        LimousineDataInfo limousineDataInfo = LimousineCache.getLimousineDataInfo();
        limousineDataInfo.setAddress(this.selectedAddress.getAddress());
        limousineDataInfo.setCountry(this.selectedAirport.getCountryName());
        limousineDataInfo.setCityName(this.selectedAirport.getCityName());
        limousineDataInfo.setCityCode(this.selectedAirport.getCityId() + "");
        limousineDataInfo.setIataCode(this.selectedAirport.getIataCode());
        limousineDataInfo.setName(this.selectedAirport.getName());
        limousineDataInfo.setType(locationType);
        LimousineCache.saveLimousineDataInfo(limousineDataInfo);
    }

    /**
     * Passes the current locationType and airport to the flight search.
     */
    private void openFlightSearch() {
        GeteSearchFlightActivityNew.launch(this, locationType, selectedAirport, new AirportSelectUtils.AirportSelectCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                GeteFlightInfoEntity flightInfoEntity = GeteFlightResultsActivity.parseSelectedFlight(requestCode, resultCode, data);
                if (flightInfoEntity != null) {
                    flightInfo = flightInfoEntity;
                    // The flight is stored even without a number, but the field text and Continue
                    // change only when the number is non-empty.
                    if (!TextUtils.isEmpty(flightInfo.getFlightNumber())) {
                        flightNumberView.setText(flightInfo.getFlightNumber());
                        updateContinueVisibility();
                    }
                }
            }
        });
    }

    /**
     * Without an airport the picker gets null country and airport codes and no district
     * requirement.
     */
    private void openAddressPicker(final int locationId, String title) {
        String countryIso = null;
        String airportCode = null;
        boolean needDistrict = false;
        if (selectedAirport != null) {
            countryIso = selectedAirport.getIso2();
            airportCode = selectedAirport.getAirportCode();
            needDistrict = selectedAirport.isNeedDistrict();
        }
        GeteAddressActivity.launch(this, title, countryIso, airportCode, needDistrict, (requestCode, resultCode, intent) -> handleAddressResult(locationId, requestCode, resultCode, intent));
    }

    /**
     * The address may be null when a location result has none; confirmAddress then returns without
     * changes.
     */
    private void setSelectedAddress(GoogleAddressEntity address, int locationId) {
        this.selectedAddress = address;
        this.confirmAddress(locationId);
    }

    /**
     * For example, an airport in the pickup field with direction 1 gives locationType 1, and an
     * airport in the dropoff field gives 2.
     */
    private void setSelectedAirport(@NonNull AirportEntity airport, boolean flag, int locationId) {
        selectedAirport = airport;
        if (locationId == R.id.tv_pickup_location) {
            pickupView.setText(selectedAirport.getName());
            locationType = (direction == 1) ? 1 : 2;
        } else {
            dropoffView.setText(airport.getName());
            locationType = (direction == 1) ? 2 : 1;
        }
        // If the field showed the address, the address is dropped, because the field now holds the
        // airport.
        if (findViewById(locationId).getTag(R.id.tag_location) instanceof GoogleAddressEntity) {
            clearSelectedAddress();
        }
        findViewById(locationId).setTag(R.id.tag_location, selectedAirport);
        // 请求距离的值
        if (flag) requestDistance();
    }


    /**
     * Marks both location texts red to show that the current pair was rejected.
     */
    private void highlightLocationTexts() {
        this.pickupView.setTextColor(highlightColor);
        this.dropoffView.setTextColor(highlightColor);
    }

    private void setTimeGroupVisible(boolean timeVisible) {
        if (timeVisible) {
            timeGroup.setVisibility(View.VISIBLE);
        } else {
            timeGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Passes 1 when the user is ETL-eligible and 2 otherwise, and replaces a null note with an
     * empty one.
     */
    private void showPaymentTypeDialog(boolean etlEligible, String note) {
        PaymentTypeDialog dialog = PaymentTypeDialog.create(this, etlEligible ? 1 : 2, note == null ? "" : note);
        dialog.setCallback(new PaymentTypeDialog.PaymentTypeCallback() {
            @Override
            public void onPaymentTypeSelected(int type) {
                if (type == 1) {// 权益
                    loadCarTypes(1);
                } else if (type == 2) {//visa
                    loadCarTypes(2);
                }
            }

            @Override
            public void onPaymentTypeCancelled(int type) {
                // Cancelling a type-1 offer falls back to payment type 2; cancelling with type 2
                // loads nothing.
                if (type == 1) {// 权益 visa
                    loadCarTypes(2);
                }
            }
        }).show();
    }

    /**
     * Shows nothing for an empty message; resImg is -1 when no icon was chosen.
     */
    private void showErrorTips(int resImg, String message) {
        if (!TextUtils.isEmpty(message)) {
            DialogTips dialog = DialogTips.newInstance().setImageRes(resImg).setMessage(message);
            dialog.show(getSupportFragmentManager(), DialogTips.class.getSimpleName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_booking;
    }

    @Override
    public void onClick(View view) {
        if (bookingClickGuard == null) {
            bookingClickGuard = new ClickGuard();
        }
        // Every click goes through the guard first; a blocked click skips the superclass handler
        // too.
        if (bookingClickGuard.shouldBlock(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteBookingActivity", "onClick", new Object[]{view}))) return;
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_time) {
            showDatePicker();
        } else if (id == R.id.btn_continue) {
            loadPayTypes();
        } else if (id == R.id.tv_flight_number) {
            openFlightSearch();
        } else if (id == R.id.tv_address) {
            // 地址选择
            openAddressPicker(R.id.tv_dropoff_location, null);
        } else if (id == R.id.tv_pickup_location || id == R.id.tv_dropoff_location) {
            onLocationFieldClicked((TextView) view);
        } else if (id == R.id.passenger_view) {
            showPassengerDialog();
        } else if (id == R.id.tv_airport) {
            pickAirport();
        } else if (id == R.id.tv_airport_pickup) {
            // These two only toggle when the direction differs, so tapping the active option does
            // nothing.
            if (direction != 1) {
                toggleTripDirection();
            }
        } else if (id == R.id.tv_airport_dropoff) {
            if (direction != 2) {
                toggleTripDirection();
            }
        } else if (id == R.id.iv_toggle) {
            toggleTripDirection();
        } else if (id == R.id.btn_order_history) {
            // Waits for the drawer to close, then removes this listener, starts the main screen
            // and posts an event naming a tab.
            this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    GeteBookingActivity.this.drawerLayout.removeDrawerListener(this);
                    MainActivity.startClearAnother(GeteBookingActivity.this);
                    // 订单
                    EventMessage msg = new EventMessage("msg_bo_perform");
                    IntentMsgBo intentMsgBo = new IntentMsgBo();
                    intentMsgBo.setTabTag("607");
                    msg.setData(intentMsgBo);
                    MessageBus.post(msg);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
            drawerLayout.closeDrawer(Gravity.END);
        } else if (id == R.id.btn_contact) {
            openContact();
        } else if (id == R.id.btn_terms) {
            showDrawerThenOpen();
        } else if (id == R.id.cl_nav_main) {
            // Only closes the drawer.
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    private void openContact() {
        Bundle bundle = new Bundle();
        // The contact screen receives type "transport" once the drawer has closed.
        bundle.putString("type", "transport");
        navigateAfterDrawerClose(ContactActivity.class, bundle);
    }

    private void pickAirport() {
        // Airports picked here always go into the pickup field and replace whatever airport was
        // held.
        IntentHelper.startActivityForResult(this, GeteAirportsActivity.class, 0, new PermissionHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    AirportEntity airport = (AirportEntity) data.getSerializableExtra("airport");
                    if (airport != null) {
                        boolean flag = true;
                        // The clear dialog appears only when the new airport requires a district
                        // and either a different airport was selected or an address exists. For
                        // example, changing from airport A to district-requiring airport B shows
                        // it, and flag false then skips the distance request.
                        if ((selectedAirport != null && selectedAirport.getId() != airport.getId() || GeteBookingActivity.this.selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getAddress())) && airport.isNeedDistrict()) {
                            GeteBookingActivity.this.showClearAddressDialog(LanguageManager.getString("gete_fill_address_again"), R.id.tv_pickup_location);
                            flag = false;
                        }
                        // The airport is cached and the time note hidden before it is applied.
                        LimousineCache.setAirportEntity(airport);
                        timeNoteView.setVisibility(View.GONE);
                        setSelectedAirport(airport, flag, R.id.tv_pickup_location);
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismisses the popup and both pickers and drops their references.
        super.onDestroy();
        if (messagePopup != null) {
            messagePopup.dismiss();
            messagePopup = null;
        }

        if (datePicker != null) {
            datePicker.dismiss();
            datePicker = null;
        }
        if (timePicker != null) {
            timePicker.dismiss();
            timePicker = null;
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Closes this screen when another screen posts the booking-success event.
        if ("msg_gete_booking_success".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    public void onRetry(View view) {
        loadTransportEquity();
    }

    /**
     * Delivers a location result to the field that was tapped; mode is the value
     * resolveLocationType gave when the field was tapped.
     */
    class LocationResultListener implements PermissionHelper.ActivityResultCallback {
        private final int mode;
        private final int viewId;

        public LocationResultListener(int mode, int viewId) {
            this.mode = mode;
            this.viewId = viewId;
        }

        /**
         * Applies the same clear-dialog rule as pickAirport but for the tapped field; a null
         * airport is ignored.
         */
        private void handleAirportSelection(AirportEntity airport) {
            boolean changed = true;
            if (airport != null) {
                if ((selectedAirport != null && selectedAirport.getId() != airport.getId() || selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getAddress())) && airport.isNeedDistrict()) {
                    GeteBookingActivity.this.showClearAddressDialog(LanguageManager.getString("gete_fill_address_again"), viewId);
                    changed = false;
                }
                GeteBookingActivity.this.setSelectedAirport(airport, changed, viewId);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A null result, such as a cancelled pick, changes nothing.
            LocationResultEntity resultEntity = GeteLocationActivity.getLocationResult(requestCode, resultCode, data);
            if (resultEntity != null) {
                GoogleAddressEntity addressEntity = resultEntity.getAddressEntity();
                AirportEntity airportEntity = resultEntity.getAirportEntity();
                // Mode 0 prefers an address and falls back to the airport; mode 2 takes only the
                // address, and any other mode takes only the airport.
                if (mode == 0) {
                    if (addressEntity != null) {
                        GeteBookingActivity.this.setSelectedAddress(addressEntity, viewId);
                    } else {
                        handleAirportSelection(airportEntity);
                    }
                } else if (mode == 2) {
                    GeteBookingActivity.this.setSelectedAddress(addressEntity, viewId);
                } else {
                    handleAirportSelection(airportEntity);
                }
            }
        }
    }
}
