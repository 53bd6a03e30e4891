/*
 * Shows a limousine booking confirmation screen: it reads a booking uuid from the launching
 * intent, fetches that booking's details and fills the cost, left, location and order sections
 * from them. The terms-of-service line holds a tappable span that opens the terms URL from those
 * details in a web screen. Tapping the next button posts a confirmation with the uuid; the
 * response either asks for a card, after which confirmation is retried, or yields a new uuid,
 * order number and interval used to open the success screen or the driver search screen. A
 * booking-success event message finishes this screen.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.CabifyBookingDetialsEntity;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import common.ui.text.span.ClickableLinkSpan;
import fonts.FontUtils;
import app.ui.text.style.ServiceLinkSpan;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单界面 cabify 用车
 */
public class TransportConfirmBookingActivity extends BaseLatamActivity implements View.OnClickListener {

    private MyButton nextButton;
    private LinearLayout termsOfServiceLayout;
    private LinearLayout costDetailView;
    private LinearLayout leftDetailView;
    private LinearLayout locationDetailView;
    private LinearLayout costDetailInfo;
    private LinearLayout leftDetailInfo;
    private LinearLayout locationDetailInfo;
    private LinearLayout orderDetailLayout;
    private MyTextView termsPart1;
    private MyTextView termsPart2;
    private MyTextView termsPart3;
    /**
     * Filled from a confirm response and passed on to the driver search screen, which opens only
     * when this is non-empty.
     */
    private String orderNo;
    /**
     * Parsed booking details; stays null until the detail request returns a body that parses.
     */
    CabifyBookingDetialsEntity bookingDetail;
    /**
     * The confirm response's interval, or 0 when that key is absent, forwarded as delayTime.
     */
    private long delayTime;
    /**
     * Sent with both requests; starts as the intent extra and is replaced by the uuid of a confirm
     * response that needs no card.
     */
    private String uuid;
    /**
     * Read by the terms link; while it is null or empty, tapping the link does nothing.
     */
    private String termsUrl;




    private void navigateToBookingSuccess(){
        ActivityNavigator.launch(this,TransportBookingSuccessActivity.class);
    }


    /**
     * Each section is shown only when its list in the details is non-null, so a null list leaves
     * that section's layout visibility unchanged. Any exception while parsing or filling views is
     * logged, and the sections after it are not filled.
     */
    private void handleBookingDetail(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                bookingDetail = JSON.parseObject(response, CabifyBookingDetialsEntity.class);
                if (bookingDetail != null) {
                    termsUrl = bookingDetail.getTermsUrl();
                    if (bookingDetail.getCostDetail() != null) {
                        costDetailView.setVisibility(View.VISIBLE);
                        // Cost, location and order rows use addDetailItems, which drops items with
                        // an empty value, while left rows use addLeftDetailItems, which keeps
                        // them.
                        addDetailItems(bookingDetail.getCostDetail(), costDetailInfo,R.layout.item_cabify_limo_cost_detail);
                    }
                    if (bookingDetail.getLeftDetail() != null) {
                        leftDetailView.setVisibility(View.VISIBLE);
                        addLeftDetailItems(bookingDetail.getLeftDetail(), leftDetailInfo,R.layout.item_cabify_left_detail);
                    }

                    if (bookingDetail.getLocationDetail() != null) {
                        locationDetailView.setVisibility(View.VISIBLE);
                        addDetailItems(bookingDetail.getLocationDetail(), locationDetailInfo,R.layout.item_cabify_limo_common);
                    }

                    if(bookingDetail.getOrderDetail()!=null){
                        orderDetailLayout.setVisibility(View.VISIBLE);
                        // Order rows go straight into orderDetailLayout, the same view that was
                        // just made visible, not into a separate info container.
                        addDetailItems(bookingDetail.getOrderDetail(),orderDetailLayout,R.layout.item_cabify_limo_time_detail);
                    }

                    termsUrl = bookingDetail.getTermsUrl();
                }
            }
        } catch (Exception e) {
            LogUtils.logError(this,e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabify_limo_confirm_booking;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                // A bundle without the key yields an empty uuid, while a missing bundle leaves it
                // null; either way it is still sent as the request parameter.
                uuid = bundle.containsKey("uuid") ? bundle.getString("uuid") : "";
            }
        } catch (Exception e) {
            LogUtils.logError(this, e.getMessage());
        }
    }

    // Performs the actual framework onCreate.
    final void onCreate$___twin___(Bundle bundle) {
        // The only place in this class that calls super.onCreate.
        super.onCreate(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is handed to CreateHook with this activity and the saved state instead of
        // calling super.onCreate here.
        CreateHook.onCreate(this, savedInstanceState);
    }

    private ClickableLinkSpan.LinkClickListener serviceLinkListener = new ClickableLinkSpan.LinkClickListener() {

        @Override
        public void onClickCallback(View v) {
            // Acts only on views tagged with R.id.tag_service, the id given to the span built in
            // initViews.
            int tag = (int) v.getTag();
            if (tag == (R.id.tag_service)) {
                if (!TextUtils.isEmpty(termsUrl)) {
                    openTermsOfService(termsUrl);
                }
            }
        }
    };

    /**
     * The url argument is what gets forwarded, while the emptiness check reads the termsUrl field;
     * the screen title comes from a localized string key.
     */
    private void openTermsOfService(String url) {
        if (!TextUtils.isEmpty(termsUrl)) {
            Bundle extras = new Bundle();
            extras.putString("url", url);
            extras.putString("title",
                    LanguageUtils.getString("AirportTransfer_ConfirmBooking_TermsOfServiceWebVCTitle"));
            ActivityNavigator.launchWithExtras(this, WebWithoutTitleBarActivity.class, extras);
        }
    }

    @Override
    protected void loadData() {

        // Without a network the details are never requested and only the error dialog appears.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            loadBookingDetail();
        } else {
            showNetErrorDialog();
        }
    }

    private void requestAddCard() {
        // Request code 0x110 is matched in the callback; only that code with RESULT_OK retries
        // confirmBooking, so a cancelled add-card flow leaves the user here.
        DialogUtils.startAddCardForResult(this, 0x110, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 0x110 && resultCode == RESULT_OK) {
                    if (NetWorkUtils.isNetworkAvailable(TransportConfirmBookingActivity.this)) {
                        confirmBooking();
                    } else {
                        showNetErrorDialog();
                    }
                }
            }
        });

    }

    private void confirmBooking() {
        HttpRequest request = new HttpRequest("https://api.transport-app.example/latam/limo/booking/confirm");
        request.addParam("uuid", uuid);
        HttpClient.execute(request, new ResponseCallback<String>(this, true, true, 0x1002) {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                showNetErrorDialog();
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                showNetErrorDialog();
            }

            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject json = new JSONObject(s);
                    String note = json.has("note") ? json.getString("note") : "";
                    // A missing state defaults to "00", so it takes the else branch and the note,
                    // empty if absent, is shown in a dialog; only "11" proceeds.
                    String stat = json.has("state") ? json.getString("state") : "00";
                    if ("11".equals(stat)) {
                        // When addCard is true, uuid and orderNo are left untouched and the card
                        // flow later resends the current uuid.
                        boolean needAddCard = json.has("addCard") ? json.getBoolean("addCard") : false;
                        if (needAddCard) {
                            requestAddCard();
                        } else {
                            uuid = json.has("uuid") ? json.getString("uuid") : "";
                            orderNo = json.has("orderNo") ? json.getString("orderNo") : "";
                            delayTime = json.has("interval") ? json.getLong("interval") : 0;
                            // isReserved is read without a has check, so a response lacking it
                            // throws a JSONException, caught below, and neither screen opens.
                            boolean isReserved = json.getString("isReserved").equals("1");
                            if(isReserved){
                                navigateToBookingSuccess();
                            }else {
                                // When the booking is not reserved and orderNo is empty, nothing
                                // further happens and the user stays on this screen.
                                if(!TextUtils.isEmpty(orderNo)){
                                    navigateToLookingDriver();
                                }
                            }
                        }
                    } else {
                        DialogUtils.showNoteDialog(getSupportFragmentManager(), note);
                    }
                } catch (JSONException e) {
                    LogUtils.logError(this,e.getMessage());
                }

            }
        });
    }

    /**
     * Clears the container first so a repeated detail load does not stack rows. For items [null,
     * {A, ""}, {B, "5"}], only the B row is added; the row for A is inflated but discarded.
     */
    private void addDetailItems(List<CabifyBookingDetialsEntity.CommonBean> items, LinearLayout containerView, int layoutId) {
        containerView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            CabifyBookingDetialsEntity.CommonBean item = items.get(i);
            if(item!=null) {
                // Inflating with a null parent means the row root's layout_ attributes are not
                // applied inside the container.
                View view = LayoutInflater.from(this).inflate(layoutId, null);
                MyTextView title = view.findViewById(R.id.tv_key);
                MyTextView value = view.findViewById(R.id.tv_value);
                if (!TextUtils.isEmpty(item.getValue())) {
                    title.setText(item.getLabel());
                    value.setText(item.getValue());
                    containerView.addView(view);
                }

            }
        }
    }

    /**
     * Unlike addDetailItems, it adds every non-null item even when its value is empty and sets the
     * FontUtils typeface on both labels.
     */
    private void addLeftDetailItems(List<CabifyBookingDetialsEntity.CommonBean> items, LinearLayout containerView, int layoutId) {
        containerView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            CabifyBookingDetialsEntity.CommonBean item = items.get(i);
            if(item!=null) {
                View view = LayoutInflater.from(this).inflate(layoutId, null);
                MyTextView title = (MyTextView) view.findViewById(R.id.tv_key);
                MyTextView value = (MyTextView) view.findViewById(R.id.tv_value);
                title.setTypeface(FontUtils.getTypeface());
                value.setTypeface(FontUtils.getTypeface());
                title.setText(item.getLabel());
                value.setText(item.getValue());
                containerView.addView(view);

            }
        }
    }

    private void loadBookingDetail() {
        HttpRequest request = new HttpRequest("https://api.transport-app.example/latam/limo/booking/detail");
        request.addParam("uuid", uuid);
        // Only onSuccess is overridden, so failures are handled by ResponseCallback alone and
        // leave every section unchanged.
        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {

                handleBookingDetail(response);

            }
        });
    }

    private void navigateToLookingDriver(){
        Bundle bundle = new Bundle();
        // These keys, orderNo, delayTime and uuid, must match what the driver search screen reads.
        bundle.putString("orderNo",orderNo);
        bundle.putLong("delayTime",delayTime);
        bundle.putString("uuid",uuid);
        ActivityNavigator.launchWithExtras(this, TransportLookingDriverActivity.class, bundle);
    }

    @Override
    protected void initViews() {
        setTitleKey("AirportTransfer_ConfirmBooking_title");

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        nextButton.setText(LanguageUtils.getString("AirportTransfer_confirmBooking_BookNow"));
        termsOfServiceLayout = findViewById(R.id.ll_terms_of_service);
        costDetailView = findViewById(R.id.ll_cost_detail_view);
        leftDetailView = findViewById(R.id.ll_left_detail_view);
        locationDetailView = findViewById(R.id.ll_location_detail_view);
        costDetailInfo = findViewById(R.id.ll_cost_detail_info);
        leftDetailInfo = findViewById(R.id.ll_left_detail_info);
        locationDetailInfo = findViewById(R.id.ll_location_detail_info);
        termsPart1 = findViewById(R.id.tv_terms_of_service_part1);
        termsPart2 = findViewById(R.id.tv_terms_of_service_part2);
        termsPart3 = findViewById(R.id.tv_terms_of_service_prat3);
        orderDetailLayout = findViewById(R.id.ll_order_detail);
        MyTextView tvNotice = findViewById(R.id.tv_notice);

        // Terms text shrinks to size 11 in every language except the default one.
        if (!LanguageUtils.DEFAULT_LANGUAGE.equals(LanguageUtils.getCurrentLanguage())) {
            termsPart1.setTextSize(11);
            termsPart2.setTextSize(11);
            termsPart3.setTextSize(11);
        }
        TextView[] views = new TextView[]{tvNotice};
        String fristPart = LanguageUtils.getString("AirportTransfer_ConfirmBooking_serviceNotePart1");
        // setText comes first because the later steps append; setting text after them would
        // discard the link span.
        termsPart1.setText(fristPart);

        String part = LanguageUtils.getString("AirportTransfer_ConfirmBooking_serviceNotePart2");
        SpannableString spannableString = new SpannableString(part);
        ServiceLinkSpan serviceLinkSpan = new ServiceLinkSpan(this, R.id.tag_service);
        serviceLinkSpan.setLinkClickListener(serviceLinkListener);
        // The span covers the whole second part, from index 0 to its length.
        spannableString.setSpan(serviceLinkSpan, 0, part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsPart1.append(spannableString);
        // LinkMovementMethod lets the clickable span receive taps; without it the span renders but
        // does nothing.
        termsPart1.setMovementMethod(LinkMovementMethod.getInstance());
        termsPart1.append(LanguageUtils.getString("AirportTransfer_ConfirmBooking_serviceNotePart3"));
        LanguageUtils.setTexts(views, new String[]{"AirportTransfer_confirmBooking_notice"});
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the next-button check, and clicks on any other view
        // do nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:

                if (NetWorkUtils.isNetworkAvailable(this)) {
                    confirmBooking();
                } else {
                    showNetErrorDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage!=null){
            switch (eventMessage.getMessage()){
                // Finishing on this message removes the confirmation screen from the back stack
                // once a booking succeeds elsewhere.
                case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":
                    finish();
                    break;

            }
        }
    }
}
