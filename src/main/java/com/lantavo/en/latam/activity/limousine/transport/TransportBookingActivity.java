/*
 * Runs an airport transfer booking screen. The user picks an airport, a drop-off address, ride-now
 * or reserve on the tag switcher, a layout variant through the switch button, and, for
 * reservations, a pickup date and time. A points request supplies the uuid that the later distance
 * and car-type requests send. Once every input is present, address and layout changes run
 * checkDistance, which first clears the shared flags withinLimit and hasValidQuote. Its reply sets
 * those flags again and decides whether the time fields and the Continue button appear. Continue
 * calls requestCarTypes, which writes the chosen values into LimousineCache and opens the car
 * list.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.TransitionManager;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.order.MyOrderHistoryActivity;
import com.lantavo.en.latam.activity.profile.HotLineActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.engine.AirportLoader;
import com.lantavo.en.latam.entity.LimousineDataInfo;
import locale.LocaleManager;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.net.entity.CarTypeEntity;
import com.lantavo.en.latam.net.entity.GeteDistanceEntity;
import com.lantavo.en.latam.net.entity.IndexLinkEntity;
import com.lantavo.en.latam.net.entity.TransportEquityEntity;
import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.en.latam.paperutil.LimousineCache;
import com.lantavo.en.latam.store.PromptFlagStore;
import com.lantavo.en.latam.ui.DoubleTagSwitcher;
import com.lantavo.en.latam.ui.dialog.PromptDialog;
import com.lantavo.en.latam.ui.widget.ColoredToast;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.SecurityUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import common.DateFormatUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.SpanUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransportBookingActivity extends BaseLatamActivity implements DoubleTagSwitcher.TagSwitchListener, LoadMaster.OnRetryListener {

    private ConstraintLayout constraintLayout;
    private ConstraintSet constraintSetOne;
    private ConstraintSet constraintSetTwo;
    private String airportName;
    private AirportEntity airport;
    private ColoredToast toast;
    private DrawerLayout drawerLayout;
    // 0: 默认布局, 1: view_constraint_booking2 布局
    private int serviceType = 0;
    private MyTextView complimentaryTripView;
    private MyTextView bookingTipsView;
    private MyTextView pickupAirportView;
    private MyTextView dropoffView;
    private MyTextView timeTitleView;
    private MyTextView timeView;
    private MyTextView noteView;
    private MyTextView bottomNoteView;
    private MyTextView distanceInfoView;
    private MyTextView pointsZeroText;
    private DatePickerDialog datePicker;
    private TimePickerDialog timePicker;
    private String pickupDate;
    private String pickupTime;
    /**
     * Holds the last confirmed pickup moment, combining date and time. It starts one day ahead of
     * now and also presets both picker dialogs.
     */
    private Calendar pickupDateTime;
    /**
     * Holds only the date picked in the date dialog until the time dialog confirms it. Keeping it
     * apart means cancelling the time dialog leaves pickupDateTime unchanged.
     */
    private Calendar pickupCalendar;
    /**
     * Set only by a successful distance check and cleared by resetBookingState; it gates the time
     * fields and Continue.
     */
    private boolean withinLimit;
    private FrameLayout continueContainer;
    private FrameLayout pointsErrorCover;
    private DoubleTagSwitcher tagSwitcher;
    /**
     * Comes from the points response; while it is empty, checkDistance returns without sending
     * anything.
     */
    private String uuid;
    /**
     * Stored as a string because the pickers deliver doubles that are concatenated, e.g. -34.6
     * becomes "-34.6"; checkDistance treats an empty value as "no address yet".
     */
    private String dropoffLng;
    private String dropoffLat;
    private String dropoffAddress;
    private int highlightColor;
    private int normalTextColor;
    // 是否有询价数据
    private boolean hasValidQuote;

    private void openAddressPicker() {
        // The Places autocomplete screen needs Google Play services; without them the in-app
        // search screen is used instead.
        if (MyUtils.isGooglePlayAvailable(this)) {
            openAutocomplete();
        } else {
            openSearchLocal();
        }
    }

    private void loadAirportFromCache() {
        // Expects the airport list screen to have stored an airport in the cache before posting
        // the set-airport event. The distance check then runs only if a drop-off and uuid already
        // exist.
        airport = LimousineCache.getLimousineDataInfo().getAirportEntity();
        airportName = airport.getName();
        pickupAirportView.setText(airportName);
        checkDistance();
    }

    private void highlightAddressViews() {
        pickupAirportView.setTextColor(highlightColor);
        dropoffView.setTextColor(highlightColor);
    }

    private void setTimeViewsVisible(boolean isVisible) {
        // The time title, value and note always show or hide together.
        int visible = isVisible ? View.VISIBLE : View.GONE;
        timeTitleView.setVisibility(visible);
        timeView.setVisibility(visible);
        noteView.setVisibility(visible);
    }

    private void showDialogMessage(String message) {
        // Empty or null messages are ignored so no blank dialog appears.
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showMessage(getSupportFragmentManager(), message);
        }
    }

    private void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // One toast instance is created on first use and reused; onDestroy dismisses it.
            if (toast == null) {
                toast = new ColoredToast(this, R.color.color_D40D3B);
            }
            toast.show(message, 3000L);
        }
    }

    private void showPromptDialog() {
        if (MyApplication.isLoginState()) {
            String uid = UserUtils.getUserId();
            // Shown only to logged-in users whose stored flag still allows it. The dialog cannot
            // be cancelled, so the user must confirm, and confirming stores false for the current
            // user id.
            if (PromptFlagStore.shouldShow(uid)) {
                PromptDialog dialog = new PromptDialog();
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), PromptDialog.class.getSimpleName());
                dialog.setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        PromptFlagStore.setShouldShow(UserUtils.getUserId(), false);
                    }
                });
            }
        }
    }

    private void updateBookingTips() {
        // Runs for reserve mode. Continue is shown only when a date and time exist, the drop-off
        // is in range and a quote is valid. Without a date and time, the time fields still appear
        // if the address is in range so the user can pick one.
        bookingTipsView.setVisibility(View.VISIBLE);
        if (hasDateAndTime()) {
            setTimeViewsVisible(true);
            if (withinLimit) {
                continueContainer.setVisibility(hasValidQuote ? View.VISIBLE : View.GONE);
                return;
            }
        } else {
            setTimeViewsVisible(withinLimit);
        }
        continueContainer.setVisibility(View.GONE);
    }

    private void toggleServiceType() {
        // The transition must begin before the constraint set is applied so the layout change is
        // animated rather than snapped.
        TransitionManager.beginDelayedTransition(constraintLayout);
        if (serviceType == 0) {
            serviceType = 1;
            constraintSetTwo.applyTo(constraintLayout);
        } else {
            serviceType = 0;
            constraintSetOne.applyTo(constraintLayout);
        }
        // The distance check sends serviceType, so it is repeated for the new value; it does
        // nothing while any input is missing.
        checkDistance();
    }

    private void resetServiceSwitch() {
        // Forces reserve mode and hides the switcher so the user cannot switch back to ride-now.
        tagSwitcher.setVisibility(View.GONE);
        tagSwitcher.selectRight();
        updateBookingTips();
    }

    private void openTermsDrawer() {
        // The listener removes itself when the drawer finishes closing, so the link is fetched
        // once per tap and only after the menu is out of view.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.removeDrawerListener(this);
                openCabifyLink();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }
        });
        // Closing triggers the listener above; the link request starts from onDrawerClosed.
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first so the view fades in even if it was already visible.
        view.setAlpha(0f);
        view.animate().alpha(1f).start();
    }

    private String getAirportIso2() {
        // Null tells the address pickers to apply no country restriction key.
        if (airport == null) {
            return null;
        }
        return airport.getIso2();
    }

    private void checkLimoPermission() {
        String uid = SecurityUtils.getCacheKey();
        BootUpEntity entity = BootUpCache.getBootUp(uid);
        // Cases, with both permission flags read from the cached boot-up data. Now only: ride-now
        // is selected and the switcher is hidden. Both flags or neither: the switcher stays as it
        // is. Reserved only, or no cached permission: reserve mode is forced.
        if (entity != null && entity.getLimo() != null) {
            BootUpEntity.TransportPermission permission = entity.getLimo();
            if (permission.isNow() && !permission.isReserved()) {
                tagSwitcher.selectLeft();
                tagSwitcher.setVisibility(View.GONE);
                return;
            }
            if (permission.isNow() || !permission.isReserved()) {
                return;
            }
        }
        resetServiceSwitch();
    }

    private void showDatePicker() {
        // Reopens the dialog on the last confirmed date; before any confirmation that is tomorrow,
        // set in initDatePicker.
        datePicker.updateDate(pickupDateTime.get(Calendar.YEAR), pickupDateTime.get(Calendar.MONTH),
                pickupDateTime.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    private void navigateAfterDrawerClose(final Class targetActivity) {
        // Works like openTermsDrawer: the start waits for the drawer-closed callback, and the
        // listener detaches itself so one tap starts one activity.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.removeDrawerListener(this);
                if (targetActivity != null) {
                    ActivityNavigator.start(TransportBookingActivity.this,
                            targetActivity);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }
        });
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    private void onAddressSelected() {
        // Both pickers call this after writing dropoffAddress and the coordinates. An empty
        // address is only logged, and the old drop-off and flags stay.
        if (!TextUtils.isEmpty(dropoffAddress)) {
            applyNormalAddressColor();
            dropoffView.setText(dropoffAddress);
            // Clears any earlier range result before the new check, so Continue cannot stay
            // visible for a previous address.
            resetBookingState();
            checkDistance();
        } else {
            LogUtils.debug(tag, "地址数据为空");
        }
    }

    private void requestCarTypes() {
        // Selection type 1 is treated as ride-now, and then serviceTime is sent empty. Otherwise
        // it is "date time", e.g. "yyyy-MM-dd HH:mm" from the pickers.
        boolean isBookNow = tagSwitcher.getSelectType() == 1;
        String url = "https://api.example/latam/limo/getCarTypes";
        HttpRequest request = new HttpRequest(url);
        request.addParam("uuid", uuid);
        request.addParam("serviceTime", isBookNow ? "" : pickupDate + " " + pickupTime);
        request.addParam("country", airport.getCountryName());
        request.addParam("city", airport.getCityName());
        request.addParam("cityId", airport.getCityId() + "");
        request.addParam("iata", airport.getIataCode());
        request.addParam("name", airportName);
        request.addParam("address", dropoffAddress);
        request.addParam("airportCode", airport.getAirportCode());
        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                hasValidQuote = false;
                showNetErrorDialog();
            }

            @Override
            public void onFailure(String data, String message) {
                hasValidQuote = false;
                // A failure body may still parse as a car-type payload carrying a note; parse
                // errors are logged and leave entity null.
                CarTypeEntity entity = null;
                try {
                    entity = JSON.parseObject(data,
                            CarTypeEntity.class);
                } catch (Exception e) {
                    LogUtils.error(this, e.getMessage());
                }
                // A server note replaces the generic dialog. It is shown at the bottom, and
                // Continue is hidden until a new check succeeds.
                if (entity != null && !TextUtils.isEmpty(entity.getCabifyNote())) {
                    bottomNoteView.setVisibility(View.VISIBLE);
                    bottomNoteView.setText(entity.getCabifyNote());
                    continueContainer.setVisibility(View.GONE);
                } else {
                    showDialogMessage(message);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Set before parsing, so it is true even if the list turns out empty; in that case
                // no screen opens.
                hasValidQuote = true;
                CarTypeEntity data = JSON.parseObject(result,
                        CarTypeEntity.class);
                List<?> carList = data.getCarList();
                if (carList != null && carList.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The list is copied into an ArrayList because Bundle.putSerializable needs a
                    // Serializable value.
                    bundle.putSerializable("carList", new ArrayList<>(carList));
                    bundle.putString("uuid", uuid);
                    // Order type 0 with empty date and time marks ride-now; type 1 stores the
                    // picked date and time for the following screens.
                    if (isBookNow) {
                        LimousineCache.setDate("");
                        LimousineCache.setTime("");
                        LimousineCache.setOrderType(0);
                    } else {
                        LimousineCache.setDate(pickupDate);
                        LimousineCache.setTime(pickupTime);
                        LimousineCache.setOrderType(1);
                    }
                    LimousineCache.setType(serviceType);
                    saveLimoInfo();
                    ActivityNavigator.startWithExtras(TransportBookingActivity.this, TransportChooseCarActivity.class, bundle);
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                hasValidQuote = false;
                showNetErrorDialog();
            }
        });
    }

    private void checkDistance() {
        String airportLng = null;
        String airportLat = null;
        if (airport != null) {
            airportLng = airport.getLongitude();
            airportLat = airport.getLatitude();
        }
        // All seven inputs must be present: airport, its name and coordinates, the drop-off
        // coordinates and the uuid. Until then the previous state and flags stay untouched.
        if (airport == null || TextUtils.isEmpty(dropoffLng)
                || TextUtils.isEmpty(dropoffLat) || TextUtils.isEmpty(uuid)
                || TextUtils.isEmpty(airport.getName())
                || TextUtils.isEmpty(airportLat) || TextUtils.isEmpty(airportLng)) {
            return;
        }
        // Clears the flags, hides the distance text and Continue, and restores normal address
        // colours before the request, so a failed or slow reply never shows stale results.
        resetBookingState();
        applyNormalAddressColor();
        String url = "https://api.example/latam/limo/checkDistance";
        HttpRequest request = new HttpRequest(url);
        request.addParam("airportLong", airport.getLongitude());
        request.addParam("airportLat", airport.getLatitude());
        request.addParam("stopsLong", dropoffLng);
        request.addParam("stopsLat", dropoffLat);
        request.addParam("uuid", uuid);
        request.addParam("type", serviceType + "");
        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onFailure(String data, String message) {
                super.onFailure(data, message);
                resetAndHighlight();
            }

            @Override
            public void onSuccess(String result) {
                GeteDistanceEntity.DataBean entity = JSON.parseObject(result,
                        GeteDistanceEntity.DataBean.class);
                boolean isWithinRange = entity.isWithinLimit();
                String route = entity.getEstimatedRoute();
                String distance = entity.getMaxDistance();
                distanceInfoView.setVisibility(View.VISIBLE);
                // Builds the label as "<estimated route text>(<max distance>):\n", then the route
                // in a second colour, e.g. a distance "30km" gives "...(30km):\n" followed by the
                // route.
                String prefix = LanguageUtils.getString("AirportTransfer_BookARide_Estimated_Route") + "(" + distance + "):\n";
                int color1 = ContextCompat.getColor(TransportBookingActivity.this, R.color.color_7b8191);
                int color2 = ContextCompat.getColor(TransportBookingActivity.this, R.color.txt_black_normal);
                distanceInfoView.setText(SpanUtils.buildTwoColorText(prefix, route, color1, color2));

                boolean isReservationMode = tagSwitcher.getSelectType() == 2;

                // hasValidQuote becomes true here even when the drop-off is out of range. Code
                // elsewhere therefore checks withinLimit alongside it.
                withinLimit = isWithinRange;
                hasValidQuote = true;
                // The time fields fade in only in reserve mode with the drop-off in range; in
                // every other case they are hidden.
                setContinueVisible(isReservationMode && isWithinRange);
                if (!isWithinRange) {
                    highlightAddressViews();
                    continueContainer.setVisibility(View.GONE);
                    TransportBookingActivity.this.showToast(entity.getWithinLimitTips());
                } else {
                    // In range: ride-now shows Continue at once; reserve shows it only after a
                    // date and time were picked.
                    continueContainer.setVisibility(isReservationMode && !hasDateAndTime() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after every outcome, so a note left from an earlier car-type failure is
                // cleared.
                bottomNoteView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                resetAndHighlight();
                showNetErrorDialog();
            }
        });
    }

    private static List<Place.Field> buildPlaceFields() {
        // These four fields are what onActivityResult reads: address, name for the log, and
        // LAT_LNG for the coordinates; the ID is also requested.
        List<Place.Field> fields = new ArrayList<>();
        fields.add(Place.Field.ADDRESS);
        fields.add(Place.Field.NAME);
        fields.add(Place.Field.ID);
        fields.add(Place.Field.LAT_LNG);
        return fields;
    }

    private void openAirportList() {
        ActivityNavigator.start(this, TransportAirportsActivity.class);
    }

    private void openSearchLocal() {
        Bundle bundle = new Bundle();
        bundle.putString("iso2", getAirportIso2());
        // Request code 2 is matched inside the callback; the screen gets the airport country code
        // (possibly null) under "iso2".
        ActivityNavigator.startForResult(this, TransportSearchLocalActivity.class, bundle,
                2, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 2 && resultCode == RESULT_OK) {
                            // Missing extras default to 0, which becomes "0.0" and still passes
                            // the empty checks in checkDistance.
                            double lng = data.getDoubleExtra("search_result_intent_lng", 0);
                            double lat = data.getDoubleExtra("search_result_intent_lat", 0);
                            dropoffAddress = data.getStringExtra("search_result_intent_address");
                            LogUtils.debug(tag, "选中地址 -->" + dropoffAddress);
                            dropoffLng = lng + "";
                            dropoffLat = lat + "";
                            // 检测里程
                            onAddressSelected();
                        }
                    }
                });
    }

    private void loadColors() {
        highlightColor = ContextCompat.getColor(this, R.color.color_c83c42);
        normalTextColor = ContextCompat.getColor(this, R.color.txt_black_normal);
    }

    private void initDatePicker() {
        // Moves the default one day ahead; Calendar rolls over month and year ends. pickupCalendar
        // copies it so the date dialog listener has a base.
        pickupDateTime.set(Calendar.DAY_OF_MONTH, pickupDateTime.get(Calendar.DAY_OF_MONTH) + 1);
        pickupCalendar.setTime(pickupDateTime.getTime());
        datePicker = new DatePickerDialog(this,
                R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int day) {
                        try {
                            // Only the date part is kept here. The time dialog opens next, preset
                            // to the last confirmed hour and minute, and completes the choice.
                            pickupCalendar.set(year, month, day);
                            timePicker.updateTime(
                                    pickupDateTime.get(Calendar.HOUR_OF_DAY),
                                    pickupDateTime.get(Calendar.MINUTE));
                            timePicker.show();
                        } catch (Exception e) {
                            LogUtils.error(this, e.getMessage());
                        }
                    }
                }, pickupDateTime.get(Calendar.YEAR),
                pickupDateTime.get(Calendar.MONTH),
                pickupDateTime.get(Calendar.DAY_OF_MONTH));
    }

    private void openAutocomplete() {
        try {
            String iso2 = getAirportIso2();
            // Request code 1 is handled in onActivityResult. setCountry restricts results to the
            // airport's country code.
            startActivityForResult(new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, buildPlaceFields()).setCountry(iso2).build(this), 1);
        } catch (Exception e) {
            // Any failure building or starting the autocomplete intent falls back to the in-app
            // search.
            openSearchLocal();
        }
    }

    private void initPickers() {
        // Both calendars must exist before the pickers are built, because initDatePicker changes
        // and reads them.
        pickupDateTime = Calendar.getInstance();
        pickupCalendar = Calendar.getInstance();
        initDatePicker();
        initTimePicker();
    }

    private void initTimePicker() {
        try {
            // Uses 24-hour mode (last argument true), matching the "HH:mm" format stored in
            // pickupTime.
            timePicker = new TimePickerDialog(this,
                    R.style.DatePickerDialogTheme,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view,
                                              int hourOfDay, int minute) {
                            // 时分
                            pickupDateTime.set(
                                    pickupCalendar.get(Calendar.YEAR),
                                    pickupCalendar.get(Calendar.MONTH),
                                    pickupCalendar.get(Calendar.DAY_OF_MONTH),
                                    hourOfDay, minute);
                            // The date comes from pickupCalendar and the time from the dialog;
                            // e.g. hour 9, minute 5 yields pickupTime "09:05".
                            Date date = pickupDateTime.getTime();
                            // 日期
                            pickupDate = DateFormatUtils.format("yyyy-MM-dd", date);
                            LogUtils.debug(tag, "Date -->" + pickupDate);
                            // 时间
                            pickupTime = DateFormatUtils.format("HH:mm", date);
                            LogUtils.debug(tag, "Time -->" + pickupTime);
                            // 显示用于展示的字段（两行）
                            timeView.setText(pickupTime + "\n" + MyUtils.formatDateWithMonthName(pickupDate, TransportBookingActivity.this));
                            // 显示继续按钮, 隐藏底部提示
                            // Continue stays hidden without an airport or after a check found the drop-off out of range.
                            continueContainer.setVisibility(airport == null || (hasValidQuote && !withinLimit) ? View.GONE : View.VISIBLE);
                            // A new pickup time hides any note left by an earlier car-type
                            // failure.
                            bottomNoteView.setVisibility(View.GONE);
                        }
                    }, pickupDateTime.get(Calendar.HOUR_OF_DAY),
                    pickupDateTime.get(Calendar.MINUTE), true);
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    // Calls through to the original Activity.onCreate
    final void onCreate$___twin___(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_booking;
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        // Registers the title bar view with the immersive status bar helper so it sits clear of
        // the system status bar.
        ImmersionBar.with(this).titleBar(R.id.constraint_title)
                .init();
    }

    @Override
    protected void initData() {
        initPickers();
        // Clears cached booking data from earlier visits so loadAirportFromCache reads only an
        // airport chosen in this session.
        LimousineCache.clearLimousineDataInfo();
        // 获取可用积分数
        loadAvailablePoints();
        // Starts loading airport data in the background through the app's loader.
        AirportLoader.load(this);
    }

    @Override
    protected void initViews() {

        titleView = findViewById(R.id.tv_title);
        titleView.setText(LanguageUtils
                .getString("AirportTransfer_BookARide_Title"));
        // 设置标题栏菜单按钮
        ConstraintLayout titleLayout = findViewById(R.id.constraint_title);
        // The menu button is created in code and placed at the top right of the title bar; it
        // opens or closes the end-side drawer.
        ImageButton btnMenu = new ImageButton(this);
        btnMenu.setOnClickListener(v -> onMenuClick(v));
        btnMenu.setBackgroundResource(R.drawable.hamburger_menu);
        titleLayout.addView(btnMenu, createTopRightLayoutParams());

        drawerLayout = findViewById(R.id.drawer_layout);
        // 菜单
        Button btnHistory = findViewById(R.id.btn_order_history);
        btnHistory.setOnClickListener(this);
        Button btnHotLine = findViewById(R.id.btn_contact);
        btnHotLine.setOnClickListener(this);
        Button btnTerms = findViewById(R.id.btn_terms);
        btnTerms.setOnClickListener(this);
        btnHistory.setText(LanguageUtils
                .getString("AirportTransfer_Menu_My_Bookings"));
        btnHotLine.setText(LanguageUtils.getString("AirportTransfer_Menu_Contact"));
        btnTerms.setText(LanguageUtils.getString("AirportTransfer_TC"));
        // 可用积分
        complimentaryTripView = (MyTextView) findViewById(R.id.tv_complimentary_trip);
        // 开关
        tagSwitcher = (DoubleTagSwitcher) findViewById(R.id.double_tag_switcher);
        tagSwitcher.setTags(
                LanguageUtils
                        .getString("AirportTransfer_BookARide_Switch_Now"),
                LanguageUtils
                        .getString("AirportTransfer_BookARide_Switch_Reserve"));
        tagSwitcher.setOnTagSwitchedListener(this);
        bookingTipsView = (MyTextView) findViewById(
                R.id.tv_booking_tips);
        bookingTipsView.setText(LanguageUtils
                .getString("transport_booking_reserve_tips"));
        // Set one is cloned from the inflated layout before any switch, so it can restore the
        // default arrangement; set two comes from the alternate layout file.
        constraintSetOne = new ConstraintSet();
        constraintSetTwo = new ConstraintSet();
        // 切换按钮
        TransportBookingHooks.setOnClickListener(findViewById(R.id.btn_switch),
                this);
        // 界面
        constraintLayout = (ConstraintLayout) findViewById(R.id.constraint_layout1);
        constraintSetOne.clone(
                constraintLayout);
        constraintSetTwo.clone(this,
                R.layout.view_constraint_booking2);
        // 接机
        ((MyTextView) findViewById(R.id.tv_pickup))
                .setText(LanguageUtils
                        .getString("AirportTransfer_BookARide_Pickup_title"));
        pickupAirportView = (MyTextView) findViewById(R.id.tv_airport);
        pickupAirportView.setOnClickListener(this);
        pickupAirportView.setHint(
                LanguageUtils
                        .getString("AirportTransfer_BookARide_Pickup_placeholder"));
        // 目的地
        ((MyTextView) findViewById(R.id.tv_drop_off))
                .setText(LanguageUtils
                        .getString("AirportTransfer_BookARide_Dropoff_title"));
        dropoffView = (MyTextView) findViewById(R.id.tv_address);
        dropoffView.setOnClickListener(this);
        dropoffView.setHint(
                LanguageUtils
                        .getString("AirportTransfer_BookARide_Dropoff_placeholder"));
        // 距离信息
        distanceInfoView = (MyTextView) findViewById(R.id.tv_distance_info);
        // 预约时间
        timeTitleView = (MyTextView) findViewById(R.id.tv_time_title);
        timeTitleView.setText(LanguageUtils
                .getString("transport_booking_base_date_time_title"));
        // 预约时间
        timeView = (MyTextView) findViewById(R.id.tv_time);
        timeView.setOnClickListener(this);
        timeView.setHint(
                LanguageUtils
                        .getString("Limousine_pickupTime_title"));
        // 提示
        noteView = (MyTextView) findViewById(R.id.tv_note);
        noteView.setText(LanguageUtils
                .getString("transport_booking_note"));
        // 预约
        continueContainer = (FrameLayout) findViewById(R.id.fl_continue);
        Button btnContinue = (MyButton) findViewById(R.id.btn_continue);
        btnContinue.setText(LanguageUtils
                .getString("AirportTransfer_BookARide_Continue"));
        btnContinue.setOnClickListener(this);
        // 积分为0判断
        pointsErrorCover = (FrameLayout) findViewById(R.id.fl_points_error_cover);
        pointsErrorCover.setOnClickListener(this);
        pointsZeroText = (MyTextView) findViewById(R.id.tv_points_zero);
        // 加载动画
        loadMaster = (LoadMaster) findViewById(R.id.load_master);
        loadMaster.setOnRetryListener(this);
        bottomNoteView = (MyTextView) findViewById(R.id.tv_bottom_note);

        // Stays visible until the points request in initData answers, or turns into the retry
        // error state.
        loadMaster.showLoading();

        // Needs tagSwitcher configured above, because it may select a side and hide it.
        checkLimoPermission();

        // Fills the highlight and normal colours used for the address views and for the points
        // cover.
        loadColors();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is routed through TransportBookingHooks rather than calling super directly.
        TransportBookingHooks.onCreate(this, savedInstanceState);
    }

    private void onMenuClick(View v) {
        toggleDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the Places autocomplete; code 2 results go to the callback passed in
        // openSearchLocal. A cancelled pick changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LogUtils.debug(tag, "Place: " + place.getName());
                LatLng latLng = place.getLatLng();
                dropoffLng = latLng.longitude + "";
                dropoffLat = latLng.latitude + "";
                dropoffAddress = place.getAddress();
                LogUtils.debug(tag, "选中地址 -->" + dropoffAddress);
                onAddressSelected();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                // The Places API status message is shown as a plain toast.
                ToastUtils.show(status.getStatusMessage());
            }
        }
    }

    private void openCabifyLink() {
        String url = "https://api.example/latam/index/link";
        HttpRequest request = new HttpRequest(url);
        request.addParam("type", "cabify");
        HttpClient.execute(request, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                IndexLinkEntity linkEntity = JSON.parseObject(result, IndexLinkEntity.class);
                String link = linkEntity.getUrl();
                Bundle bundle = new Bundle();
                bundle.putInt("backIcon", R.drawable.btn_close_white);
                // The returned URL gets the current app language appended as the "lang" query
                // parameter before it opens in the title-less web screen.
                bundle.putString("url", link + "?lang=" +
                        LocaleManager.getLanguage());
                ActivityNavigator.startWithExtras(TransportBookingActivity.this, WebWithoutTitleBarActivity.class, bundle);
            }
        });
    }

    private void toggleDrawer() {
        // The menu button toggles the same end-side drawer that the menu actions close before
        // acting.
        if (drawerLayout.isDrawerOpen(
                GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the toast and picker dialogs that may still be showing when the screen is
        // destroyed.
        if (toast != null) {
            toast.dismiss();
        }
        if (datePicker != null) {
            datePicker.dismiss();
        }
        if (timePicker != null) {
            timePicker.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on the points cover and other registered views reach here without a matching case
        // and do nothing beyond the base handling.
        switch (v.getId()) {
            case R.id.btn_continue:
                requestCarTypes();
                break;
            case R.id.btn_terms:
                openTermsDrawer();
                break;
            case R.id.btn_switch:
                toggleServiceType();
                break;
            case R.id.btn_contact:
                navigateAfterDrawerClose(HotLineActivity.class);
                break;
            case R.id.btn_order_history:
                navigateAfterDrawerClose(MyOrderHistoryActivity.class);
                break;
            case R.id.tv_airport:
                openAirportList();
                break;
            case R.id.tv_address:
                openAddressPicker();
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
        }
    }

    private void loadAvailablePoints() {
        // Also used by the LoadMaster retry. Failure and error both show the retry state, and
        // success hides the loader.
        loadMaster.showLoading();
        String url = "https://api.example/latam/limo/getAvailablePoints";
        HttpRequest request = new HttpRequest(url);
        HttpClient.execute(request, new ResponseCallback<String>(this, false) {
            @Override
            public void onFailure(String data, String message) {
                super.onFailure(data, message);
                loadMaster.showError();
            }

            @Override
            public void onSuccess(String result) {
                loadMaster.hide();
                // 展示积分
                TransportEquityEntity entity = JSON.parseObject(result,
                        TransportEquityEntity.class);
                complimentaryTripView.setText(entity.getAvailablePointsTitle());
                // An empty uuid means no usable points: the cover is shown, the points title is
                // highlighted and the tip text is set. The cover is clickable, so clicks do not
                // pass through to the controls below.
                uuid = entity.getUuid();
                if (TextUtils.isEmpty(uuid)) {
                    // 没有积分
                    pointsErrorCover.setVisibility(View.VISIBLE);
                    complimentaryTripView.setBackgroundColor(highlightColor);
                    pointsZeroText.setText(entity.getAvailablePointsTips());
                }
                // Runs after every successful points reply, whether or not points are available.
                showPromptDialog();
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                loadMaster.showError();
            }
        });
    }

    @Override
    public void onLeftTagSwitched(View v) {
        // Ride-now needs no pickup time, so tips and time fields are hidden. Continue depends only
        // on the last range result and quote.
        bookingTipsView.setVisibility(View.GONE);
        // 隐藏时间
        setTimeViewsVisible(false);
        continueContainer.setVisibility(withinLimit && hasValidQuote ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRetry(View v) {
        loadAvailablePoints();
    }

    @Override
    public void onRightTagSwitched(View v) {
        // Reserve mode rebuilds the tips, time fields and Continue from the current range, quote
        // and picked time.
        updateBookingTips();
    }

    private void applyNormalAddressColor() {
        pickupAirportView.setTextColor(normalTextColor);
        dropoffView.setTextColor(normalTextColor);
    }

    private void resetBookingState() {
        // Both flags drop together, so Continue stays hidden until a new distance check answers.
        withinLimit = false;
        hasValidQuote = false;
        distanceInfoView.setVisibility(View.GONE);
        continueContainer.setVisibility(View.GONE);
    }

    private void resetAndHighlight() {
        // Used when a distance request fails: the state is cleared and both addresses are marked
        // in the highlight colour.
        resetBookingState();
        highlightAddressViews();
    }

    private void setContinueVisible(boolean withinLimit) {
        // True fades the time fields in; false hides them without animation.
        if (withinLimit) {
            fadeIn(timeTitleView);
            fadeIn(timeView);
            fadeIn(noteView);
        } else {
            setTimeViewsVisible(false);
        }
    }

    private void saveLimoInfo() {
        // Adds the drop-off address and airport details to the cached object, which was cleared in
        // initData and may hold the airport from the set-airport event, then saves it.
        LimousineDataInfo dataInfo = LimousineCache.getLimousineDataInfo();
        dataInfo.setAddress(dropoffAddress);
        dataInfo.setCountry(airport.getCountryName());
        dataInfo.setCityName(airport.getCityName());
        dataInfo.setCityCode(airport.getCityId() + "");
        dataInfo.setIataCode(airport.getIataCode());
        dataInfo.setName(airport.getName());
        LimousineCache.saveLimousineDataInfo(dataInfo);
    }

    private boolean hasDateAndTime() {
        // Both parts are set together in the time dialog, so either both are empty or both are
        // filled.
        return !TextUtils.isEmpty(pickupDate) && !TextUtils.isEmpty(pickupTime);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // The booking-success message closes this screen. The set-airport message clears the
        // bottom note and reloads the airport from the cache.
        switch (msg.getMessage()) {
            case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":
                // 关闭当前界面
                finish();
                break;
            case "MSG_CABIFY_LIMOUSINE_SET_AIRPORT":
                bottomNoteView.setVisibility(View.GONE);
                loadAirportFromCache();
                break;
        }
    }
}
