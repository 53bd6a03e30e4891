/*
 * Shows one order's details, fetched by the "orderNo" extra, and lets the user cancel the order or
 * leave feedback. Each onResume sends a detail request, and bindOrderDetail parses the JSON into
 * MeetGreetOrderEntity. It then fills the order and passenger rows and the notes list, and shows
 * or hides the cancel and feedback buttons. Cancelling goes through a confirmation dialog, then
 * cancelOrder. If that response's state is "11", an EventBus message is posted and the detail is
 * reloaded. The response can also show a note, open a web page or log the user out.
 */
package com.lantavo.en.latam.activity.order;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.common.WriteFeedbackActivity;
import com.lantavo.en.latam.net.entity.MeetGreetOrderEntity;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogFragment;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import event.EventMessage;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.example.dpnetword.entity.BaseResponseEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MeetGreetOrderDetailActivity extends BaseLatamActivity {

    /**
     * Created in initData and shown only while a cancel request runs. Each cancel callback
     * dismisses it, and onDestroy nulls it, which is why every use checks for null first.
     */
    private LoadingDialog loadingDialog;
    private MyTextView txtStatus;
    private MyTextView txtTitleStatus;
    private MyTextView tv_title_passenger;
    private MyTextView txtTitleNotes;
    private MyButton btnCancel;
    private MyButton btnFeedback;

    private LinearLayout llOrder;
    private LinearLayout llPassenger;
    private LinearLayout llNotes;
    private LinearLayout llData;
    private RelativeLayout rlBottom;

    /**
     * Read once from the launching intent. It is sent as the only parameter of both the detail and
     * cancel requests, and handed on to the feedback screen.
     */
    private String orderNo;
    /**
     * Replaced by each successful detail load; only bindOrderDetail reads it.
     */
    private MeetGreetOrderEntity orderEntity;
    /**
     * Shown in place of llData when the detail request errors; clicking it retries the load.
     */
    private NoInternetView mNoInternetView;

    /**
     * The override of onCreate below does not call super.onCreate itself; this final method
     * exposes the base onCreate under another name.
     */
    final void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_meet_greet;
    }

    @Override
    protected void initData() {
        // Null when the launching intent carries no "orderNo" extra.
        orderNo = getIntent().getStringExtra("orderNo");

        setTitleByKey("OrderCenter_OrderHistoryDesc_VVIP_title");

        // These labels are written to views that initViews binds, so initViews must already have
        // run or these calls throw.
        txtTitleStatus.setText(LanguageUtils.getString("OrderHistory_VVIP_Status"));
        tv_title_passenger.setText(LanguageUtils.getString("MeetGreet_ReviewOrder_guestDetails"));
        btnCancel.setText(LanguageUtils.getString("OrderHistoryDetail_cancelBooking"));
        btnFeedback.setText(LanguageUtils.getString("OrderHistoryDetail_share"));
        txtTitleNotes.setText(LanguageUtils.getString("OrderHistoryDescView_notes_title"));

        loadingDialog = new LoadingDialog(this, null);
    }

    @Override
    protected void initViews() {
        txtStatus = findViewById(R.id.tv_status);
        tv_title_passenger = findViewById(R.id.txt_title_passenger_detail);
        txtTitleStatus = findViewById(R.id.tv_title_status);
        txtTitleNotes = findViewById(R.id.txt_title_notes);
        llOrder = findViewById(R.id.ll_order);
        llPassenger = findViewById(R.id.ll_passenger_info);
        llNotes = findViewById(R.id.ll_note);
        rlBottom = findViewById(R.id.rel_bottom);
        llData = findViewById(R.id.ll_data);

        // onClick below dispatches on these two ids.
        btnCancel = (MyButton) findViewWithClick(R.id.btn_cancel_booking, true);
        btnFeedback = (MyButton) findViewWithClick(R.id.btn_feedback, true);

        mNoInternetView = findViewById(R.id.view_no_internet);
        // Retry hook: clicking the no-internet view reruns the same detail request.
        mNoInternetView.setClickCallback(new NoInternetView.ClickCallback() {
            @Override
            public void onClickCallback(View view) {
                loadOrderDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the two button ids get extra handling here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_cancel_booking) {
            showCancelDialog();
        } else if (id == R.id.btn_feedback) {
            openFeedback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creation is handed to ActivityCreateHook with this activity and the saved state.
        ActivityCreateHook.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing is logged rather than rethrown, so teardown still
        // completes.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the status is refetched after returning from the
        // feedback or web screen.
        loadOrderDetail();
    }

    /**
     * The negative text is hidden and the positive text carries the prompt. Whichever button is
     * pressed is passed to handleCancelResult with its action code.
     */
    public void showCancelDialog() {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window dialogWindow, View rootView, TextView negativeText, TextView positiveText, Button negativeButton, Button positiveButton, ConstraintLayout holderView) {
                        negativeText.setVisibility(View.GONE);
                        positiveText.setText(LanguageUtils.getString("OrderHistory_VVIP_cancelOrder"));
                        negativeButton.setText(LanguageUtils.getString("OrderHistory_VVIP_cancel"));
                        positiveButton.setText(LanguageUtils.getString("OrderHistory_VVIP_confirm"));
                    }
                })
                .setOnButtonClickListener((dialog, dialogAction) -> handleCancelResult(dialog, dialogAction))
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    // 处理取消结果
    private void handleCancelResult(DialogFragment dialog, int dialogAction) {
        // The dialog closes for every button, but only action code 407 sends the cancel request;
        // any other code just closes it.
        dialog.dismiss();
        if (dialogAction == 407)
            cancelOrder();
    }

    private void cancelOrder() {
        String url = "https://service.example/visa/latam/order/cancel";
        HttpRequest request = new HttpRequest(url);
        request.addParam("orderNo", orderNo);
        // Shown before the request. onFail, onSuccess and onError each dismiss it, while
        // onCompleted does nothing.
        if (null != loadingDialog) {
            loadingDialog.showLoading();
        }

        HttpClient.execute(request, new ResponseCallback<String>(this, false, true) {
                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        // With an empty error message the loading dialog is dismissed and nothing
                        // else appears.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            DialogUtils.showMessageDialog(getSupportFragmentManager(), errorMessage);
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                            }
                            // If the body is null or cannot be parsed, a call below throws; the
                            // catch at the end logs it and no dialog or navigation follows.
                            BaseResponseEntity baseEntity = JSON.parseObject(data, BaseResponseEntity.class);
                            String status = baseEntity.getState();
                            String note = baseEntity.getNote();
                            // State "11" posts an event of type "order_user_callback" to the
                            // default EventBus, so other subscribers can react, then refetches the
                            // detail here. Any other state only checks whether login is needed.
                            if ("11".equals(status)) {//取消订单成功，需要刷新订单状态
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType("order_user_callback");
                                EventBus.getDefault().post(eventMessage);
                                loadOrderDetail();
                            } else if (baseEntity.isNeedLogin()) {
                                UserUtils.toLogin(MeetGreetOrderDetailActivity.this, "needLogin");
                            }
                            // The note is shown whatever the state, so a state of "11" with a note
                            // both reloads the order and opens the close dialog.
                            if (!TextUtils.isEmpty(note)) {
                                DialogUtils.showCloseDialog(new CloseDialogConfig.Builder().content(note).button(LanguageUtils.getString("OrderCenter_VVIP_cancel_alert")), getSupportFragmentManager(), CloseDialogFragment.class.getSimpleName());
                            }

                            // The action is handled after the note. "web" opens
                            // WebWithoutTitleBarActivity with the URL and close flag, "logout"
                            // logs the user out, and any other type or a null action does nothing.
                            BaseResponseEntity.ActionInfo action = baseEntity.getAction();
                            if (null != action) {
                                String type = action.getType();
                                String url = action.getUrl();
                                boolean isClose = action.isClose();
                                if ("web".equals(type)) {
                                    openWebPage(url, isClose);
                                } else if ("logout".equals(type)) {
                                    UserUtils.logout(MeetGreetOrderDetailActivity.this);
                                }
                            }
                        } catch (Exception e) {
                            // The exception message is written to both logs.
                            LogUtils.log(MeetGreetOrderDetailActivity.this.tag, "-------Exception =" + e.getMessage());
                            LogUtils.error(this, e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted(String data) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network-level failure: the loading dialog goes away and a generic
                        // network error dialog replaces any server message.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        DialogUtils.showNetworkErrorDialog(getSupportFragmentManager());
                    }
                }
        );
    }

    /**
     * No loading dialog is used here. Success shows the data area and hides the retry view; error
     * does the reverse and also hides the bottom bar.
     */
    private void loadOrderDetail() {
        String url = "https://service.example/visa/latam/order/detail";

        HttpRequest request = new HttpRequest(url);
        request.addParam("orderNo", orderNo);

        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                llData.setVisibility(View.VISIBLE);
                mNoInternetView.setVisibility(View.GONE);
                bindOrderDetail(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                rlBottom.setVisibility(View.GONE);
                llData.setVisibility(View.GONE);
                mNoInternetView.setVisibility(View.VISIBLE);
                // Base error handling runs after the views are switched.
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void bindOrderDetail(String data) {
        try {
            // An empty body, or a parse that yields null, leaves the screen as it was.
            if (!TextUtils.isEmpty(data)) {
                orderEntity = JSON.parseObject(data, MeetGreetOrderEntity.class);
                if (null != orderEntity) {
                    txtStatus.setText(orderEntity.getStatus());

                    // Order rows are bolded on their last line; passenger rows are never bolded.
                    List<MeetGreetOrderEntity.CommonBean> data_orderList = orderEntity.getOrderDetails();
                    if (null != data_orderList && orderEntity.getOrderDetails().size() > 0) {
                        addInfoViews(orderEntity.getOrderDetails(), llOrder, R.layout.item_limousine_order, true);
                    }

                    List<MeetGreetOrderEntity.CommonBean> data_peopleList = orderEntity.getPassengerDetails();
                    if (null != data_peopleList && orderEntity.getPassengerDetails().size() > 0) {
                        addInfoViews(orderEntity.getPassengerDetails(), llPassenger, R.layout.item_limousine_order, false);
                    }

                    // The bottom bar shows if either button is allowed. For example, allowCancel
                    // false and allowFeedback true hides cancel, shows feedback and keeps the bar.
                    // If both are false, the check below hides the bar.
                    if (orderEntity.isAllowCancel()) {
                        btnCancel.setVisibility(View.VISIBLE);
                        rlBottom.setVisibility(View.VISIBLE);
                    } else {
                        btnCancel.setVisibility(View.GONE);
                    }
                    if (orderEntity.isAllowFeedback()) {
                        btnFeedback.setVisibility(View.VISIBLE);
                        rlBottom.setVisibility(View.VISIBLE);
                    } else {
                        btnFeedback.setVisibility(View.GONE);
                    }
                    if (!orderEntity.isAllowCancel() && !orderEntity.isAllowFeedback()) {
                        rlBottom.setVisibility(View.GONE);
                    }

                    String notes = orderEntity.getNotes();
                    // Cleared on every bind so that reloads don't stack duplicate note rows.
                    llNotes.removeAllViews();
                    if (TextUtils.isEmpty(notes)) {
                        txtTitleNotes.setVisibility(View.GONE);
                        llNotes.setVisibility(View.GONE);
                    } else {
                        txtTitleNotes.setVisibility(View.VISIBLE);
                        llNotes.setVisibility(View.VISIBLE);
                        // One item_tips row is added per line. "a\nb" gives two rows, but "a\n"
                        // gives one, because String.split drops trailing empty strings.
                        if (notes.contains("\n")) {
                            String[] noteStrs = notes.split("\n");
                            for (int i = 0; i < noteStrs.length; i++) {
                                View view = getLayoutInflater().inflate(R.layout.item_tips, null);
                                TextView mTvContent = view.findViewById(R.id.txtContent);
                                mTvContent.setText(noteStrs[i]);
                                llNotes.addView(view);
                            }

                        } else {
                            // A note without a newline becomes a single row.
                            View view = getLayoutInflater().inflate(R.layout.item_tips, null);
                            TextView textView = view.findViewById(R.id.txtContent);
                            textView.setText(notes);
                            llNotes.addView(view);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    /**
     * Clears the layout, then inflates one key/value row per non-null entry and skips null ones.
     * Bolding depends on the index, not on rows added: with 3 entries, index 2 is bolded, but if
     * that entry is null, no row is bold.
     */
    private void addInfoViews(List<MeetGreetOrderEntity.CommonBean> data, LinearLayout layout, int layoutId, boolean hasBold) {
        layout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            MeetGreetOrderEntity.CommonBean cb = data.get(i);
            if (null != cb) {
                // Inflated without a parent and then added to the layout.
                View child = LayoutInflater.from(this).inflate(layoutId, null);
                TextView tv_key = child.findViewById(R.id.tv_key);
                TextView tv_value = child.findViewById(R.id.tv_value);
                tv_key.setText(cb.getLabel());
                tv_value.setText(cb.getValue());
                if (i == data.size() - 1 && hasBold) {//最后一条加粗
                    TextPaint key_tp = tv_key.getPaint();
                    TextPaint value_tp = tv_value.getPaint();
                    key_tp.setFakeBoldText(true);
                    value_tp.setFakeBoldText(true);
                }
                layout.addView(child);
            }
        }
    }

    /**
     * WriteFeedbackActivity receives the order number and this class's simple name as "from".
     */
    private void openFeedback() {
        Bundle mBundle = new Bundle();
        mBundle.putString("orderNo", orderNo);
        mBundle.putString("from", MeetGreetOrderDetailActivity.class.getSimpleName());
        ActivityNavigator.startActivity(this, WriteFeedbackActivity.class, mBundle);
    }

    /**
     * The "from" extra is set to an empty string; "isClose" carries the action's close flag.
     */
    private void openWebPage(String url, boolean isCloseBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isClose", isCloseBtn);
        bundle.putString("from", "");
        ActivityNavigator.startActivity(this, WebWithoutTitleBarActivity.class, bundle);
    }
}
