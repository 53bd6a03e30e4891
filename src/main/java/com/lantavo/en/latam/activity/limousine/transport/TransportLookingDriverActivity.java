/*
 * Drives a screen for a chauffeured-ride order that is in one of three states: searching for a
 * driver, driver found, or no driver found. The status field selects which views updateStatusView
 * shows. While status is 1, onResume starts requestDriverInfo, which polls the driver-info
 * endpoint and reschedules itself through scheduleDriverQuery until the response stops waiting.
 * isSearching gates each delayed poll and is cleared by onPause and by entering status 2 or 3. The
 * try-again button re-runs the booking confirmation, which replaces orderNo, uuid and delayTime
 * before polling resumes. The cancel paths either stop the search or cancel the order, and the
 * screen closes after the server answers.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.CabifyDriverInfoEntity;
import com.lantavo.en.latam.ui.RippleIntroView;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.ui.progressbar.HorizontalLoopProgressBar;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import fonts.FontUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在寻找网约车司机 / 找到网约车司机 / 未能找到司机
 */
public class TransportLookingDriverActivity extends BaseLatamActivity implements View.OnClickListener {
    private MyButton btnCancel;
    private MyButton btnContactDriver;
    private MyButton btnCancelOrder;
    RippleIntroView layoutRipple;                   // 正在查找网约车动画
    private RelativeLayout rlParent;                // 总容器
    View viewBtnDivide;                             // 按钮列表分割线
    HorizontalLoopProgressBar myProgress;           // 查找网约车进度条
    private RelativeLayout rlDriverInfo;            // 司机信息容器
    private LinearLayout llTryAgainInfo;            // 未找到司机信息容器
    private MyButton btnTryAgain;                   // “重试”按钮
    private MyTextView tvTryAgainInfoTips;          // 未找到司机提示文本
    private MyTextView tvYourDriverInfo;            // 已经找到司机的提示文本
    private MyTextView tvDriverName;                // 司机名
    private MyTextView tvDriverStar;                // 司机星级
    ImageView ivHead;                               // 司机头像
    ImageView imgAutomaker;                         // 车制造商图标
    ImageView imgDriverStar;                        // 司机星级icon
    private MyTextView tvAutoMarke;                 // 车制造商（品牌）
    private MyTextView tvAutoModel;                 // 车型号
    private MyTextView tvAutoColor;                 // 车颜色
    private MyTextView tvCarNumber;                 // 车牌号
    private LinearLayout llButton;                  // 按钮容器


    // 1:正在查找网约车;
    // 2:找到网约车时，渲染司机信息;
    // 3:未能找到司机
    private int status = 1;
    /**
     * Poll interval in milliseconds. It defaults to 15000 and is replaced by the delayTime extra
     * in init or by the interval field returned from confirmBooking.
     */
    private long delayTime = 15 * 1000;
    /**
     * Last parsed driver-info response. The no-driver text in updateStatusView and the
     * contact-driver button read it, so it stays null until a response has been parsed.
     */
    private CabifyDriverInfoEntity driverInfo;
    /**
     * Order identifier sent with the cancel and driver-info requests. It comes from the launching
     * extras and is replaced after a successful confirmBooking.
     */
    private String orderNo;
    /**
     * Gate for delayed polls: a scheduled query runs only if this is still true when it fires.
     */
    private boolean isSearching = true;
    /**
     * Booking identifier that the try-again button sends to the confirmation endpoint.
     */
    private String uuid;

    /**
     * 取消查找网约车
     */
    private void cancelFindingDriver() {
        HttpRequest request = new HttpRequest("https://api.latam-app.example/latam/limo/cancel/find/driver");
        //请求参数
        request.addParam("orderNo", orderNo);

        // The response body is ignored. The activity is finished from onComplete rather than from
        // onSuccess.
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String content) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                finish();
            }
        });
    }

    /**
     * 取消预约单
     */
    private void cancelOrder() {
        HttpRequest request = new HttpRequest("https://api.latam-app.example/latam/limo/cancel/order");
        //请求参数
        request.addParam("orderNo", orderNo);

        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String content) {
                try {
                    // A missing or empty cancel_success_note falls back to the localized default
                    // text before the dialog is shown.
                    JSONObject jObj = new JSONObject(content);
                    String cancel_success_note = null;
                    if (jObj.has("cancel_success_note")) { // 取消成功的提示
                        cancel_success_note = jObj.getString("cancel_success_note");
                    }
                    showCancelOrderNote(TextUtils.isEmpty(cancel_success_note) ?
                            LanguageUtils.getString("AirportTransfer_SearchDriver_order_has_been_Cancel") : cancel_success_note);
                } catch (JSONException e) {
                    // A malformed body is only logged, so no dialog appears and the screen stays
                    // open.
                    LogUtils.error(this, e.getMessage());
                }
            }
        });
    }

    /**
     * 刷新界面
     */
    private void updateStatusView() {
        // Each case sets the visibility of the same group of views, so switching status fully
        // replaces the previous layout. Setting isSearching here means that entering status 2 or 3
        // stops any pending poll when it fires.
        switch (status) {
            case 1:     // 正在查找网约车
                isSearching = true;
                rlDriverInfo.setVisibility(View.GONE);
                llTryAgainInfo.setVisibility(View.GONE);

                layoutRipple.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.VISIBLE);
                // In the searching state the try-again button serves as a label. Its click
                // listener from this class is attached only once case 3 has run.
                btnTryAgain.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_searching_lookingDriver"));

                viewBtnDivide.setVisibility(View.VISIBLE);
                myProgress.setVisibility(View.VISIBLE);

                btnCancel.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_searching_Cancel"));
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setTextColor(ContextCompat.getColor(this, R.color.color_885bf4));

                // The purple container background pairs with the white button strip set below;
                // case 2 inverts this pairing.
                rlParent.setBackgroundColor(ContextCompat.getColor(this, R.color.color_885bf4));

                llButton.setBackgroundResource(R.drawable.corner_bg_white_10);
                break;
            case 2:     // 已经找到网约车司机
                // btnCancel keeps whatever visibility an earlier state gave it. Its text becomes
                // Done, and onClick treats status 2 as moving on to the booking success screen
                // instead of cancelling.
                isSearching = false;

                rlDriverInfo.setVisibility(View.VISIBLE);

                layoutRipple.setVisibility(View.GONE);
                llTryAgainInfo.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.GONE);
                viewBtnDivide.setVisibility(View.GONE);
                myProgress.setVisibility(View.GONE);

                rlParent.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                btnCancel.setTextColor(ContextCompat.getColor(this, R.color.white));
                btnCancel.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_success_Done"));

                // The filled button strip is paired with white cancel text so the Done label stays
                // readable.
                llButton.setBackgroundResource(R.drawable.bg_solid_885bf4_radius_10);
                break;
            case 3:     // 未找到司机
                isSearching = false;

                rlDriverInfo.setVisibility(View.GONE);

                layoutRipple.setVisibility(View.GONE);
                llTryAgainInfo.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.VISIBLE);
                btnTryAgain.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_fail_TryAgain"));
                // The server's driver note replaces the default no-driver text only when a
                // response has been parsed; otherwise the text set in initViews remains.
                if (driverInfo != null) tvTryAgainInfoTips.setText(driverInfo.getDriverNote());

                viewBtnDivide.setVisibility(View.VISIBLE);
                myProgress.setVisibility(View.GONE);
                // From here on, tapping the try-again button calls confirmBooking through onClick.
                btnTryAgain.setOnClickListener(this);

                rlParent.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_cabify_cant_find_driver));

                btnCancel.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_fail_Cancel"));
                btnCancel.setTextColor(ContextCompat.getColor(this, R.color.txt_black_normal));
                btnCancel.setVisibility(View.VISIBLE);

                llButton.setBackgroundResource(R.drawable.corner_bg_white_10);
                break;
            default:
                break;
        }
    }

    /**
     * 间隔一段时间 后请求一次查找网约车接口
     *
     * @param delayTime 间隔时间
     */
    private void scheduleDriverQuery(long delayTime) {
        // Each call posts a separate one-shot runnable on a new Handler for the current thread's
        // Looper. Posts are not removed anywhere, so the isSearching check at fire time is what
        // stops polling after a pause or a final state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSearching) // 这个判断是页面是否在前台，否则可能已经跳转到下个页面了
                    requestDriverInfo();
            }
        }, delayTime);
    }

    /**
     * 查询司机信息，仍在等待或请求失败时延时后再次查询
     */
    private void requestDriverInfo() {
        HttpRequest request = new HttpRequest("https://api.latam-app.example/latam/limo/getDriverInfo");
        request.addParam("orderNo", orderNo);

        // Example with delayTime 15000: a response with waiting true schedules the next query 15
        // seconds later and leaves status at 1.
        HttpClient.send(request, new ResponseCallback<String>(this, false, true) {
            @Override
            public void onSuccess(String content) {
                try {
                    // A null parse result or any exception, including a missing driver object,
                    // reschedules the poll. When waiting is false, isFound true binds the driver
                    // and moves to status 2, and isFound false moves to status 3.
                    driverInfo = JSON.parseObject(content, CabifyDriverInfoEntity.class);
                    if (driverInfo != null) {
                        // 是否继续尝试查找
                        if (driverInfo.getWaiting()) {
                            scheduleDriverQuery(delayTime);
                            return;
                        }
                        // 是否找到司机
                        if (driverInfo.getDriver().getIsFound()) {
                            // The driver views are filled before status and updateStatusView make
                            // the container visible.
                            bindDriverInfo(driverInfo.getDriver());
                            status = 2;
                        } else {
                            status = 3;
                        }
                        updateStatusView();
                    } else {
                        scheduleDriverQuery(delayTime);
                    }
                } catch (Exception e) {
                    LogUtils.error(this, e.getMessage());
                    scheduleDriverQuery(delayTime);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) {
                super.onFailure(throwable, b);
                // Network failures also retry after delayTime, still subject to the isSearching
                // check.
                scheduleDriverQuery(delayTime);
            }
        });
    }

    /**
     * 刷新司机信息
     */
    private void bindDriverInfo(CabifyDriverInfoEntity.DriverBean driver) {
        // Avatar and brand images fall back to bundled placeholder drawables while loading or on
        // failure.
        GlideUtils.loadPlaceholderImage(this, driver.getAvatarUrl(), ivHead, R.drawable.icon_driver_default);
        tvDriverName.setText(TextUtils.isEmpty(driver.getDriverName()) ? "" : driver.getDriverName());
        // An empty score hides both the score text and its star icon instead of showing a blank
        // rating.
        if (TextUtils.isEmpty(driver.getScore())) {
            tvDriverStar.setVisibility(View.GONE);
            imgDriverStar.setVisibility(View.GONE);
        } else {
            tvDriverStar.setVisibility(View.VISIBLE);
            tvDriverStar.setText(driver.getScore());
            imgDriverStar.setVisibility(View.VISIBLE);
        }
        tvDriverStar.setText(TextUtils.isEmpty(driver.getScore()) ? "" : driver.getScore());

        if (TextUtils.isEmpty(driver.getCarBrandUrl())) {
            imgAutomaker.setVisibility(View.GONE);
        } else {
            imgAutomaker.setVisibility(View.VISIBLE);
            GlideUtils.loadPlaceholderImage(this, driver.getCarBrandUrl(), imgAutomaker, R.drawable.icon_car_plate_default);
        }
        // Each text field gets an empty string when its source value is empty, so no stale text
        // from a previous driver remains.
        tvAutoMarke.setText(TextUtils.isEmpty(driver.getCarBrand()) ? "" : driver.getCarBrand());
        tvAutoModel.setText(TextUtils.isEmpty(driver.getCarModel()) ? "" : driver.getCarModel());
        // The colour is always wrapped in parentheses; an empty colour therefore shows as "()".
        tvAutoColor.setText("(" + (TextUtils.isEmpty(driver.getCarColor()) ? "" : driver.getCarColor()) + ")");
        tvCarNumber.setText(!TextUtils.isEmpty(driver.getCarPlate()) ? driver.getCarPlate() : "");
    }

    /**
     * 显示取消订单原因
     *
     * @param cancelReason 取消原因
     */
    private void showCancelOrderNote(final String cancelReason) {
        // A one-button notice after cancelling. Its click goes to dismissAndExit, which finishes
        // the screen only for code 407.
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(Window window, View rootView, TextView tvMessage, TextView tvContent,
                                              Button btnLeft, Button btnRight, ConstraintLayout layout) {
                        // Only the content text is used; the title view is hidden.
                        tvMessage.setVisibility(View.GONE);
                        tvContent.setText(cancelReason);
                        btnRight.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_cancelOrder_dialog_OK"));
                    }
                })
                .setOnDialogClickListener((dialog, which) -> dismissAndExit(dialog, which))
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * "再试一次"按钮再次请求确认预约接口
     */
    private void confirmBooking() {
        HttpRequest request = new HttpRequest("https://api.latam-app.example/latam/limo/booking/confirm");
        //请求参数
        request.addParam("uuid", uuid);

        // The reply is read as JSON with state, note, uuid, orderNo and interval keys.
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jObj = new JSONObject(content);
                    // note stays empty when absent, so no toast is shown for a failed state
                    // without a message.
                    String note = "";
                    if (jObj.has("note")) { // 当前语言的错误提示
                        note = jObj.getString("note");
                    }
                    // An absent state defaults to "00", so only an explicit "11" reaches the
                    // success branch. Any other state only shows the note as a toast.
                    String state = jObj.has("state") ? jObj.getString("state") : "00";
                    if ("11".equals(state)) {
                        uuid = jObj.has("uuid") ? jObj.getString("uuid") : "";
                        orderNo = jObj.has("orderNo") ? jObj.getString("orderNo") : "";
                        // Missing keys become empty strings, and the interval here falls back to
                        // 1500 ms, unlike the 15000 ms default in init.
                        delayTime = jObj.has("interval") ? jObj.getLong("interval") : 1500L;

                        if (!TextUtils.isEmpty(orderNo)) {
                            // When the screen is already searching, the new identifiers and
                            // interval are stored but no further poll is started from here.
                            if (status == 1) {
                                return;
                            }
                            // Status must be set before updateStatusView and requestDriverInfo so
                            // the searching layout shows and later polls pass the isSearching
                            // check.
                            status = 1;
                            updateStatusView();
                            requestDriverInfo();
                        } else {
                            // A success state without an orderNo cannot be polled, so it is
                            // reported as a network error.
                            showNetErrorDialog();
                        }
                    } else {
                        if (!TextUtils.isEmpty(note)) ToastUtils.show(note);
                    }
                } catch (JSONException e) {
                    LogUtils.error(this, e.getMessage());
                    showNetErrorDialog();
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) {
                super.onFailure(throwable, b);
                // Transport failures and callback errors both end in the same network error
                // dialog, leaving the no-driver state on screen.
                showNetErrorDialog();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                showNetErrorDialog();
            }
        });
    }

    @Override
    protected boolean isImmersiveEnabled() {
        // The base activity receives true here, turning on its immersive mode for this screen.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabify_limo_looking_driver;
    }

    @Override
    protected void init() {
        // The parent init runs first, then the launching extras are read.
        super.init();
        try {
            Bundle bundle = getIntent().getExtras();
            // Without a bundle, orderNo and uuid stay null and delayTime keeps its 15000 ms field
            // default.
            if (bundle != null) {
                orderNo = bundle.containsKey("orderNo") ? bundle.getString("orderNo") : "";
                delayTime = bundle.containsKey("delayTime") ? bundle.getLong("delayTime") : 15 * 1000L;
                uuid = bundle.containsKey("uuid") ? bundle.getString("uuid") : "";
            }
        } catch (Exception e) {
            // A failure while reading extras is logged, and the screen continues with whatever
            // fields were already set.
            LogUtils.error(this, e.getMessage());
        }
    }

    @Override
    protected void initViews() {
        rlParent = findViewById(R.id.rl_parent);
        viewBtnDivide = findViewById(R.id.view_btn_divide);
        myProgress = findViewById(R.id.my_progress);
        rlDriverInfo = findViewById(R.id.rl_driver_info);
        llTryAgainInfo = findViewById(R.id.ll_try_again_info);
        tvTryAgainInfoTips = findViewById(R.id.tv_try_again_info_tips);
        tvYourDriverInfo = findViewById(R.id.tv_your_driver_info);
        tvDriverName = findViewById(R.id.tv_driver_name);
        tvDriverStar = findViewById(R.id.tv_driver_star);
        tvAutoMarke = findViewById(R.id.tv_auto_marke);
        tvAutoModel = findViewById(R.id.tv_auto_model);
        tvAutoColor = findViewById(R.id.tv_auto_color);
        tvCarNumber = findViewById(R.id.tv_car_number);
        btnCancel = findViewById(R.id.btn_cancel);
        btnTryAgain = findViewById(R.id.btn_try_again);
        btnContactDriver = findViewById(R.id.btn_contact_driver);
        btnCancelOrder = findViewById(R.id.btn_cancel_order);

        // Only the cancel button gets the shared font; the other buttons keep their layout
        // typeface.
        btnCancel.setTypeface(FontUtils.getTypeface());
        // btnTryAgain is not registered here; updateStatusView attaches it in the no-driver state.
        btnCancel.setOnClickListener(this);
        btnContactDriver.setOnClickListener(this);
        btnCancelOrder.setOnClickListener(this);

        layoutRipple = findViewById(R.id.layout_ripple);
        ivHead = findViewById(R.id.iv_head);
        imgAutomaker = findViewById(R.id.img_automaker);
        imgDriverStar = findViewById(R.id.img_driver_star);

        // Fixed localized texts are set once here; updateStatusView later overrides the try-again,
        // cancel and tips texts per state.
        tvYourDriverInfo.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_success_tips"));           // 找到网约车时的提示
        btnCancelOrder.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_success_cancel"));         // “取消预约”按钮
        btnContactDriver.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_success_Contact"));       // “联系司机”按钮
        btnTryAgain.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_searching_lookingDriver"));   // “正在寻找”状态时“重试”按钮的内容
        btnCancel.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_searching_Cancel"));            // 正在寻找网约车时“取消“按钮的内容
        tvTryAgainInfoTips.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_fail_tips"));          // 未找到网约车的提示文本
        llButton = findViewById(R.id.ll_button);
    }

    @Override
    protected void initData() {
        // This only renders the initial searching layout; the first driver query is started from
        // onResume.
        updateStatusView();
    }

    /**
     * 取消预约订单
     */
    private void onCancelOrderConfirm(DialogFragment dialog, int which) {
        // The dialog is dismissed for any button. The cancel-order request is sent only for code
        // 407 and only while connected; otherwise the network error dialog appears.
        dialog.dismiss();
        if (which == 407) {
            if (NetWorkUtils.isConnected(this)) {
                cancelOrder();
            } else {
                showNetErrorDialog();
            }
        }
    }

    /**
     * 关闭对话框，确定时返回上一层页面
     */
    private void dismissAndExit(DialogFragment dialog, int which) {
        dialog.dismiss();
        if (which == 407)
            finish();
    }

    @Override
    public void onClick(View v) {
        // The parent onClick runs first; the switch below then handles this screen's buttons by
        // id.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_cancel:
                // In status 2 this button acts as Done and opens the booking success screen. In
                // status 1 and 3 it sends the cancel-search request, which finishes the screen
                // when it completes.
                if (status == 2) {
                    ActivityNavigator.start(this, TransportBookingSuccessActivity.class);
                    finish();
                } else {
                    if (NetWorkUtils.isConnected(this)) {
                        cancelFindingDriver();
                    } else {
                        showNetErrorDialog();
                    }
                }
                break;
            case R.id.btn_contact_driver:   // 联系司机
                // Dials only when a response has been parsed and carries a non-empty driver phone.
                if (driverInfo != null && !TextUtils.isEmpty(driverInfo.getDriver().getDriverPhone())) {
                    MyUtils.dialPhone(this, driverInfo.getDriver().getDriverPhone());
                }
                break;
            case R.id.btn_cancel_order:     // 取消预约单
                // Asks for confirmation first; the actual cancel happens in onCancelOrderConfirm.
                DialogCommon.newInstance()
                        .setLayoutId(R.layout.dialog_latam_common)
                        .setViewCreateListener(new LacViewCreateListener() {
                            @Override
                            public void onViewCreated(Window window, View rootView, TextView tvMessage, TextView tvContent,
                                                      Button btnLeft, Button btnRight, ConstraintLayout layout) {
                                tvMessage.setVisibility(View.GONE);
                                tvContent.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_cancelOrder_dialog_Title"));
                                btnLeft.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_cancelOrder_dialog_Cancel"));
                                btnRight.setText(LanguageUtils.getString("AirportTransfer_SearchDriver_cancelOrder_dialog_Confirm"));
                            }
                        })
                        .setOnDialogClickListener((dialog, which) -> onCancelOrderConfirm(dialog, which))
                        .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
                break;
            case R.id.btn_try_again:
                // Confirms the booking again with the stored uuid; on success it returns the
                // screen to the searching state.
                confirmBooking();
                break;
            default:
                break;
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Runs on the main thread through EventBus. The screen closes when the booking-success
        // message arrives, and other messages are ignored.
        if (event == null) return;

        switch (event.getMessage()) {
            case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":// 预约成功
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground in the searching state restarts polling with an immediate
        // request and sets the gate that later delayed posts check.
        if (status == 1) {
            isSearching = true;
            requestDriverInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the gate makes any poll that fires while the screen is in the background return
        // without a request.
        isSearching = false;
    }

    @Override
    public void onBackPressed() {
        // Back sends the cancel-search request instead of closing at once; the default back
        // handling is not invoked, and the screen finishes from that request's onComplete.
        cancelFindingDriver();
    }
}
