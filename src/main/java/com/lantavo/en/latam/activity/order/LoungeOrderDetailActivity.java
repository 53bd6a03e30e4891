/*
 * Shows one lounge order's details and lets the user use, pay for or cancel it. Loading first
 * renders a per-user cached detail response for orderNo, then fetches fresh detail, and re-caches
 * and re-renders only when the server text differs. renderOrder parses that JSON into
 * OrderDetailEntity and fills the image, texts, tip rows and label/value rows, and shows each
 * action button according to the order's flags. Using a lounge asks the server, or offline replays
 * a cached answer, and may open the card screen or a web page. Cancelling and a successful use
 * post an "order_user_callback" event, which this screen also receives and answers by reloading.
 */
package com.lantavo.en.latam.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.card.Card2Activity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.engine.OrderCache;
import com.lantavo.en.latam.net.entity.OrderDetailEntity;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Detail screen for a single lounge order; the order number read in init keys every request and
 * cache entry.
 */
public class LoungeOrderDetailActivity extends BaseLatamActivity {
    private Button useButton;
    private Button cancelButton;
    private Button payButton;
    private LinearLayout tipsLayout;
    private LinearLayout dataLayout;
    private ImageView imageView;
    private MyTextView titleTextView;
    private MyTextView nameTextView;

    /**
     * Starts empty and is replaced in init by the "orderNo" intent extra, which is null when the
     * extra is absent; every request parameter and cache lookup uses it together with the current
     * user id.
     */
    private String orderNo = "";

    /**
     * Used after a cancel to show the server's note in a dialog rather than a toast.
     */
    private void showMessageDialog(String message) {
        DialogUtils.showMessage(getSupportFragmentManager(), message);
    }

    /**
     * Handles the use button once the user is logged in; the outcome comes either from the cached
     * use response or from the server.
     */
    private void useLounge() {
        // Read once, before the network check, so the offline branch can replay it and the online
        // callback can compare the new answer against it.
        String cached = OrderCache.getCachedUse(orderNo, UserUtils.getUserId());
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // Offline, a cached response replays the last server answer: a note is shown as a
            // toast, otherwise the card screen opens only for a cached state of "11".
            if (!TextUtils.isEmpty(cached)) {
                try {
                    JSONObject json = new JSONObject(cached);
                    String note = json.has("note") ? json.getString("note") : "";
                    // A missing state defaults to "11", so a response with no state and no note
                    // counts as "11"; for example {"cardInfo":{…},"loungeName":"A"} still opens
                    // the card screen.
                    String state = json.has("state") ? json.getString("state") : "11";
                    if (state.equals("11") && TextUtils.isEmpty(note)) {
                        JSONObject cardInfo = json.has("cardInfo") ? json.getJSONObject("cardInfo") : null;
                        String loungeName = json.has("loungeName") ? json.getString("loungeName") : null;
                        String airportName = json.has("airportName") ? json.getString("airportName") : null;
                        // The card screen needs both a cardInfo object and a non-empty loungeName;
                        // airportName may be null and is passed on as is.
                        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.toString()) && !TextUtils.isEmpty(loungeName)) {
                            openCardActivity(cardInfo, loungeName, airportName);
                        }
                    } else if (!TextUtils.isEmpty(note)) {
                        ToastUtils.show(note);
                    }
                } catch (Exception e) {
                    // Malformed cached JSON is only logged, so the user sees no feedback for this
                    // tap.
                    LogUtils.logError(this, e.getMessage());
                }
            } else {
                // Offline with nothing cached, so there is no answer to replay.
                showNetErrorDialog();
            }
        } else {
            HttpRequest request = new HttpRequest("https://api.example/app/latam/loungeOrder/use");
            request.addParam("orderNo", orderNo);
            HttpClient.execute(request, new ResponseCallback<String>(this, true) {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The cache holds the re-serialized JSON, so comparing json.toString()
                        // with it skips rewriting an identical answer.
                        if (!json.toString().equals(cached)) {
                            OrderCache.saveCachedUse(orderNo, json.toString(), UserUtils.getUserId());
                        }
                        String state = json.has("state") ? json.getString("state") : "11";
                        String note = json.has("note") ? json.getString("note") : "";

                        if (state.equals("11") && TextUtils.isEmpty(note)) {
                            // Posted before the card screen opens, so this screen and any other
                            // subscriber reload the order detail.
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setAction("order_user_callback");
                            EventBus.getDefault().post(eventMessage);
                            JSONObject cardInfo = json.has("cardInfo") ? json.getJSONObject("cardInfo") : null;
                            String loungeName = json.has("loungeName") ? json.getString("loungeName") : null;
                            String airportName = json.has("airportName") ? json.getString("airportName") : null;
                            if (cardInfo != null && !TextUtils.isEmpty(cardInfo.toString()) && !TextUtils.isEmpty(loungeName)) {
                                openCardActivity(cardInfo, loungeName, airportName);
                            }
                        } else {
                            if (!TextUtils.isEmpty(note)) {
                                ToastUtils.show(note);
                            }
                        }

                        // The optional "action" object is handled whatever the state was, so a web
                        // page can open even after a note toast.
                        JSONObject webView = null;
                        if (json.has("action")) {
                            webView = json.getJSONObject("action");
                        }
                        if (webView != null) {
                            // getString and getBoolean throw when "url" or "close" is missing; the
                            // catch below then skips opening the page.
                            String url = webView.getString("url");
                            boolean close = webView.getBoolean("close");
                            if (url != null && url.length() != 0) {
                                //跳转至 H5 页面
                                openWebPage(url, close);

                            }
                        }

                    } catch (Exception e) {
                        LogUtils.logError(this, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Sends orderNo to the cancel endpoint; a success broadcasts the change, shows any note and
     * reloads the detail.
     */
    private void cancelOrder() {
        HttpRequest request = new HttpRequest("https://api.example/app/latam/order/cancel");
        request.addParam("orderNo", orderNo);
        HttpClient.execute(request, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setAction("order_user_callback");
                    EventBus.getDefault().post(eventMessage);
                    String note = json.has("note") ? json.getString("note") : "";
                    if (!TextUtils.isEmpty(note)) {
                        // A note is shown only when the server sends a non-empty one; otherwise
                        // the reload is the only visible effect.
                        showMessageDialog(note);
                    }
                    loadOrderDetail();
                } catch (Exception e) {
                    LogUtils.logError(this, e.getMessage());
                }
            }

            // After the base callback's own error handling, the network error dialog is shown as
            // well.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                onNetError();
            }
        });
    }

    /**
     * Rebuilds the label/value rows under dataLayout from the order's detail list.
     */
    private void showOrderDetails(List<OrderDetailEntity.OrderBean.CommonBean> details) {
        // Cleared first so that rendering the cached response and then the fresh one does not
        // stack rows; a null or empty list leaves the section empty.
        dataLayout.removeAllViews();
        if (details != null && details.size() != 0) {
            for (int x = 0; x < details.size(); x++) {
                View view;
                TextView textView;
                TextView myTextView;
                OrderDetailEntity.OrderBean.CommonBean order = details.get(x);
                // Null entries are skipped, but x still counts them, so a null last entry means no
                // row is shown in bold.
                if (order != null) {
                    view = LayoutInflater.from(this).inflate(R.layout.item_my_order_label, null);
                    textView = view.findViewById(R.id.tv_key);
                    myTextView = view.findViewById(R.id.tv_value);
                    textView.setText(order.getLabel());
                    myTextView.setText(order.getValue());

                    // the last row is shown in bold
                    if (x == details.size() - 1) {
                        myTextView.getPaint().setFakeBoldText(true);
                    }
                    dataLayout.addView(view);
                }
            }
        }
    }

    /**
     * Renders the cached detail at once, then refreshes it from the server.
     */
    private void loadOrderDetail() {
        String cached = OrderCache.get(orderNo, UserUtils.getUserId());
        // An empty or missing cache entry shows nothing until the request returns.
        if (!TextUtils.isEmpty(cached)) {
            renderOrder(cached);
        }
        HttpRequest request = new HttpRequest("https://api.example/app/latam/order/detail");
        request.addParam("orderNo", orderNo);
        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                // Only a response that differs from the cached text is stored and rendered. For
                // example, cached "A" with response "A" does nothing, while response "B" replaces
                // the cache and the view. A null cache never equals a response, so the first load
                // always renders.
                if (!response.equals(cached)) {
                    OrderCache.put(orderNo, response, UserUtils.getUserId());
                    renderOrder(response);
                }
            }
        });
    }

    /**
     * Opens the card screen, passing cardInfo as JSON text in the bundle together with the two
     * names.
     */
    private void openCardActivity(JSONObject cardInfo, String loungeName, String airportName) {
        Bundle bundle = new Bundle();
        bundle.putString("cardInfo", cardInfo.toString());
        bundle.putString("loungeName", loungeName);
        bundle.putString("airportName", airportName);
        ActivityNavigator.start(this, Card2Activity.class, bundle);
    }

    /**
     * Used by cancelOrder's error callback.
     */
    private void onNetError() {
        showNetErrorDialog();
    }

    /**
     * 跳转至 H5 页面
     *
     * @param url   链接
     */
    private void openWebPage(String url, boolean close) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isClose", close);
        bundle.putString("from", "LoungeOrderDetailActivity");
        ActivityNavigator.startForResult(this, WebWithoutTitleBarActivity.class, bundle, 1, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    if (MyApplication.isLoginState()) {
                        loadOrderDetail();
                    }
                }
            }
        });
    }

    /**
     * Every button press dismisses the dialog; only button id 407 goes on to cancel the order.
     */
    private void onCancelConfirmed(DialogFragment dialog, int buttonId) {
        dialog.dismiss();
        if (buttonId == 407) {
            cancelOrder();
        }
    }

    /**
     * Confirmation dialog for cancelling. The title is hidden, and the message and both button
     * labels come from LanguageUtils translation keys.
     */
    private void showCancelDialog() {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View contentView, TextView titleTv, TextView messageTv, Button leftBtn, Button rightBtn, ConstraintLayout btnView) {
                        titleTv.setVisibility(View.GONE);
                        messageTv.setText(LanguageUtils.translate("OrderHistory_Limousine_cancelOrder"));
                        leftBtn.setText(LanguageUtils.translate("Contant_Cancel_Cancel"));
                        rightBtn.setText(LanguageUtils.translate("Contant_Cancel_Confirm"));
                    }
                })
                .setOnButtonClickListener((dialog, buttonId) -> onCancelConfirmed(dialog, buttonId))
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * Shared by the cached and the fresh render. Any exception, such as unparsable text or a null
     * order, is logged, and views already updated before the failure keep their new values.
     */
    private void renderOrder(String response) {
        try {
            OrderDetailEntity detail = JSON.parseObject(response, OrderDetailEntity.class);
            OrderDetailEntity.OrderBean order = detail.getOrder();
            String imgUrl = order.getImgUrl();
            String name = order.getName();
            String tip = order.getTip();
            String title = order.getTitle();


            boolean cancel = order.isCancel();
            boolean pay = order.isPay();
            boolean use = order.isUse();

            nameTextView.setText(name);
            titleTextView.setText(title);

            GlideUtils.loadPlaceholderImage(this, imgUrl, imageView, R.drawable.img_lounge_purchase_default);

            // Cleared so that a re-render replaces the tip rows instead of appending to them.
            if (tipsLayout != null) {
                tipsLayout.removeAllViews();
            }
            if (!TextUtils.isEmpty(tip)) {
                // A multi-line tip becomes one row per non-empty line; for example "a\n\nb" gives
                // rows "a" and "b". A tip without a newline becomes a single row.
                if (tip.contains("\n")) {
                    String[] tips = tip.split("\n");
                    for (int t = 0; t < tips.length; t++) {
                        if (!TextUtils.isEmpty(tips[t])) {
                            View view = getLayoutInflater().inflate(R.layout.item_tips, null);
                            TextView txtContent = view.findViewById(R.id.txtContent);
                            txtContent.setText(tips[t]);
                            tipsLayout.addView(view);
                        }
                    }
                } else {
                    View view = getLayoutInflater().inflate(R.layout.item_tips, null);
                    TextView txtContent = view.findViewById(R.id.txtContent);
                    txtContent.setText(tip);
                    tipsLayout.addView(view);
                }
            }

            List<OrderDetailEntity.OrderBean.CommonBean> orderDetails = order.getOrderDetails();
            // When the list is null, the previous label/value rows are left in place rather than
            // cleared.
            if (orderDetails != null) {
                showOrderDetails(orderDetails);
            }
            // Each action button is visible only while its matching flag on the order is true, so
            // every render reapplies all three.
            if (pay) {
                payButton.setVisibility(View.VISIBLE);
            } else {
                payButton.setVisibility(View.GONE);
            }
            if (use) {
                useButton.setVisibility(View.VISIBLE);
            } else {
                useButton.setVisibility(View.GONE);
            }
            if (cancel) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.logError(this, e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        // Content layout used by the base activity.
        return R.layout.activity_order_lounge;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        loadOrderDetail();
    }

    @Override
    protected void initViews() {
        // The title is set from a key string, the same form this screen passes to LanguageUtils
        // elsewhere.
        setTitleText("OrderCenter_OrderHistoryDesc_Lounge_title");
        // The three action buttons are looked up through findClickableView; onClick below tells
        // them apart by id.
        useButton = (Button) findClickableView(R.id.btn_use, true);
        cancelButton = (Button) findClickableView(R.id.btn_cancel, true);
        payButton = (Button) findClickableView(R.id.btn_pay, true);
        nameTextView = findViewById(R.id.tv_name);
        titleTextView = findViewById(R.id.tv_title_tips);
        tipsLayout = findViewById(R.id.linear_Tips);
        dataLayout = findViewById(R.id.ll_data);
        imageView = findViewById(R.id.img);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();

        try {
            // A missing extra yields null rather than an exception. Any exception that does occur
            // is logged and leaves orderNo as it was.
            orderNo = getIntent().getStringExtra("orderNo");
        } catch (Exception e) {
            LogUtils.logError(this, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            showCancelDialog();
        } else if (id == R.id.btn_pay) {
            // Payment is handed to DialogUtils with this screen's name as the source tag.
            DialogUtils.payOrder(this, orderNo, "LoungeOrderDetailActivity", false);
        } else if (id == R.id.btn_use) {
            // Using a lounge requires login; otherwise the login flow starts, and the use is not
            // retried automatically afterwards.
            if (MyApplication.isLoginState()) {
                useLounge();
            } else {
                UserUtils.startLogin(this);
            }
        }
    }

    /**
     * Runs on the main thread because it touches views. It reacts only to "order_user_callback",
     * which this screen also posts after a cancel or a successful use, and it answers by reloading
     * the detail.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage != null) {
            String action = eventMessage.getAction();
            switch (action) {
                case "order_user_callback":
                    loadOrderDetail();
                    break;
            }
        }
    }
}
